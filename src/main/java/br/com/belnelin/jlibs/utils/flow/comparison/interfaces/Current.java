/*
 * Tests one current value and returns a boolean verdict; implementable as a lambda.
 */
package br.com.belnelin.jlibs.utils.flow.comparison.interfaces;

public interface Current {
	public boolean compare(Object current);
}

/*
 * Tests a previous and current value together, returning a boolean verdict; lambda-implementable.
 */
package br.com.belnelin.jlibs.utils.flow.comparison.interfaces;

public interface PreviousCurrent {
	public boolean compare(Object previous, Object current);
}

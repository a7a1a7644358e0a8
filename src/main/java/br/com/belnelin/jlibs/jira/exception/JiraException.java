package br.com.belnelin.jlibs.jira.exception;

/**
 * Falha ao comunicar com o Jira.
 */
public class JiraException extends Exception {

    /**
     * The IOException is kept as the cause, so its details stay reachable.
     */
    public JiraException(final String pMessage, final Throwable pCause) {
        super(pMessage, pCause);
    }
}

package br.com.belnelin.jlibs.jira.client;

import br.com.belnelin.jlibs.jira.exception.JiraException;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Cliente do Jira.
 */
public interface JiraClient {

    /**
     * Executa uma requisição genérica.
     *
     * @param pMethod   Método HTTP: GET, POST etc.
     * @param pUrl      URL
     * @param pPayload  Conteúdo para a requisição
     * @param pUserAuth Dados para fazer a autenticação
     * @return Retorna a entidade de resposta
     * @throws JiraException Ocorreu algum problema durante o processamento da requisição
     */
    public JsonNode executeRequest(final String pMethod, final String pUrl, final String pPayload, final Object pUserAuth)
            throws JiraException;
}

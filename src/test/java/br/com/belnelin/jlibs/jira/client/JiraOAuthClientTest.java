package br.com.belnelin.jlibs.jira.client;

import static org.junit.Assert.*;

import br.com.belnelin.jlibs.jira.exception.JiraException;

import java.io.InputStream;
import java.net.URL;
import java.security.KeyPairGenerator;

import org.junit.Test;

import stubs.JiraStub;

public class JiraOAuthClientTest {

    private final String home;
    private final JiraOAuthClient client;

    public JiraOAuthClientTest() throws Exception {
        home = "http://localhost:" + JiraStub.start(0).getAddress().getPort();
        client = new JiraOAuthClient(home, "jlibs", KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate());
    }

    private String approve(final String pTemporaryToken) throws Exception {
        try (InputStream in = new URL(client.getAuthorizationUrl(pTemporaryToken)).openStream()) {
            return new String(in.readAllBytes());
        }
    }

    @Test
    public void signsInCreatesAndReadsAnIssue() throws Exception {
        String temporary = client.getTemporaryToken();
        String access = client.getAccessToken(temporary, approve(temporary));
        String key = client.executeRequest("POST", home + "/rest/api/2/issue", "{\"fields\":{\"summary\":\"Oi\"}}", access).get("key").asText();
        assertEquals("Oi", client.executeRequest("GET", home + "/rest/api/2/issue/" + key, null, access).at("/fields/summary").asText());
    }

    @Test
    public void rejectedCallsThrowJiraException() throws Exception {
        String temporary = client.getTemporaryToken();
        approve(temporary);
        assertThrows(JiraException.class, () -> client.getAccessToken(temporary, "wrong"));
        assertThrows(JiraException.class, () -> client.executeRequest("GET", home + "/rest/api/2/issue/TEST-1", null, "never-issued"));
    }
}

/*
 * Runs the full OAuth flow against an in-process JiraStub on a free port: temporary token,
 * verifier, access token, then creating and reading an issue. It also expects JiraException for a
 * wrong verifier and for an access token that was never issued.
 */
package br.com.belnelin.jlibs.jira.client;

import static org.junit.Assert.*;

import br.com.belnelin.jlibs.jira.exception.JiraException;
import java.net.URL;
import java.security.KeyPairGenerator;
import org.junit.Test;
import stubs.JiraStub;

public class JiraOAuthClientTest {

    @Test
    public void signsInCreatesAndReadsAnIssueAndRejectsWrongTokens() throws Exception {
        String home = "http://localhost:" + JiraStub.start(0).getAddress().getPort(), issues = home + "/rest/api/2/issue/";
        JiraOAuthClient client = new JiraOAuthClient(home, "jlibs", KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate());
        String temporary = client.getTemporaryToken();
        // The stub answers the authorize URL with the verifier itself, so no user step is needed.
        String verifier = new String(new URL(client.getAuthorizationUrl(temporary)).openStream().readAllBytes());
        // The wrong verifier goes first. The stub removes the pending token only when the verifier
        // matches, so the correct verifier still works afterwards.
        assertThrows(JiraException.class, () -> client.getAccessToken(temporary, "wrong"));
        String access = client.getAccessToken(temporary, verifier);
        String key = client.executeRequest("POST", issues, "{\"fields\":{\"summary\":\"Oi\"}}", access).get("key").asText();
        assertEquals("Oi", client.executeRequest("GET", issues + key, null, access).at("/fields/summary").asText());
        assertThrows(JiraException.class, () -> client.executeRequest("GET", issues + key, null, "never-issued"));
    }
}

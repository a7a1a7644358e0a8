/*
 * Exercises the library from the command line: it prints a CREATED response as JSON, uploads one
 * local file over FTP and reads it back, then completes Jira's OAuth sign-in with a newly
 * generated RSA key and creates and fetches an issue. The arguments are, in order: Jira base URL,
 * FTP host, port, user, password and local file path.
 */
import br.com.belnelin.jlibs.CustomResponse;
import br.com.belnelin.jlibs.jira.client.JiraOAuthClient;
import br.com.belnelin.jlibs.utils.net.FtpFileTransfer;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.File;
import java.security.KeyPairGenerator;
import java.util.Scanner;

public class Example {
	public static void main(String[] args) throws Exception {
		String name = new File(args[5]).getName(), issue = args[0] + "/rest/api/2/issue";
		System.out.println(new ObjectMapper().writeValueAsString(new CustomResponse<>(CustomResponse.CodeList.CREATED, (Object) name)));
		FtpFileTransfer ftp = new FtpFileTransfer();
		if (ftp.connect(args[1], Integer.parseInt(args[2]), args[3], args[4])) {
			ftp.uploadFile(args[5], name);
			System.out.println(ftp.listFilesInDir(".") + " " + ftp.downloadFile(name).readAllBytes().length + " bytes");
			ftp.disconnect();
		} else
			System.out.println("FTP refused");
		// The stand-in takes any key; a real Jira checks it against the consumer's registered key.
		JiraOAuthClient jira = new JiraOAuthClient(args[0], "jlibs", KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate());
		String token = jira.getTemporaryToken();
		System.out.println("Verifier from " + jira.getAuthorizationUrl(token) + ":");
		// Waits for one line on standard input, which is the verifier shown after approving at the
		// printed URL.
		token = jira.getAccessToken(token, new Scanner(System.in).nextLine());
		String key = jira.executeRequest("POST", issue, "{\"fields\":{\"summary\":\"jlibs\"}}", token).get("key").asText();
		System.out.println(jira.executeRequest("GET", issue + "/" + key, null, token));
	}
}

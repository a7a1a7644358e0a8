/*
 * Drives FtpFileTransfer against an in-memory MockFtpServer fake. The test starts with a refused
 * login, then creates folders, uploads, lists and downloads files, and ends by moving the files
 * from /in to /out.
 */
package br.com.belnelin.jlibs.utils.net;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.util.List;
import org.junit.Test;
import org.mockftpserver.fake.*;
import org.mockftpserver.fake.filesystem.*;

public class FtpFileTransferTest {

	@Test
	public void transfersFilesAndReportsRefusals() throws Exception {
		FakeFtpServer server = new FakeFtpServer();
		// Port 0 lets the server pick a free port, which is read back after start.
		server.setServerControlPort(0);
		server.addUserAccount(new UserAccount("user", "pass", "/"));
		server.setFileSystem(new UnixFakeFileSystem());
		server.getFileSystem().add(new DirectoryEntry("/"));
		server.start();
		FtpFileTransfer ftp = new FtpFileTransfer();
		int port = server.getServerControlPort();
		// After the refused login, the same object must still be able to connect with the right
		// password.
		assertFalse(ftp.connect("localhost", port, "user", "wrong"));
		assertTrue(ftp.connect("localhost", port, "user", "pass"));
		assertTrue(ftp.createDirectory("in") && ftp.createDirectory("out") && ftp.changeDir("in"));
		assertEquals("/in", ftp.getWorkingDirectory());
		Path file = Files.writeString(Files.createTempFile(null, null), "one");
		// Both uploads land in /in because the working directory was changed to it.
		assertTrue(ftp.uploadFile(file.toString(), "a.txt"));
		assertTrue(ftp.uploadFile(new ByteArrayInputStream("two".getBytes()), "b.txt"));
		assertEquals(List.of("in", "out"), ftp.listSubDirInDir("/"));
		assertEquals("two", new String(ftp.downloadFile("b.txt").readAllBytes()));
		// Deleting the temp file first shows that downloadFileAfterCheck recreates it from the
		// server copy.
		Files.delete(file);
		assertTrue(ftp.downloadFileAfterCheck(file.toString(), "a.txt"));
		assertEquals("one", Files.readString(file));
		// A missing remote file gives false before the local path is opened.
		assertFalse(ftp.downloadFileAfterCheck(file.toString(), "missing.txt"));
		assertThrows(IOException.class, () -> ftp.downloadFile("missing.txt"));
		ftp.moveFilesBetween("/in", "/out");
		assertEquals(List.of("a.txt", "b.txt"), ftp.listFilesInDir("/out"));
		assertFalse(server.getFileSystem().exists("/in/a.txt"));
		ftp.disconnect();
	}
}

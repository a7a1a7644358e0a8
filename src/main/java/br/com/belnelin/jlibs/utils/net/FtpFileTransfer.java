/*
 * Wraps one commons-net FTPClient, kept for the object's lifetime, to connect, list, transfer and
 * move files on an FTP server. connect must succeed first. It switches to passive mode and binary
 * type so that transfers are byte-exact. The other methods all act on that session and its working
 * directory, and they report failure as false, null or IOException depending on the method.
 */
package br.com.belnelin.jlibs.utils.net;

import java.io.*;
import java.util.*;

import org.apache.commons.net.ftp.*;

// FileTransfer over FTP, through commons-net's FTPClient.
public class FtpFileTransfer implements FileTransfer {
	private final FTPClient ftp = new FTPClient();

	public boolean connect(String server, int port, String username, String password) {
		try {
			ftp.connect(server, port);
			if (FTPReply.isPositiveCompletion(ftp.getReplyCode()) && ftp.login(username, password)) {
				ftp.enterLocalPassiveMode();
				return ftp.setFileType(FTP.BINARY_FILE_TYPE);
			}
		} catch (IOException e) {
		}
		// A non-2xx greeting, a rejected login or an IOException ends up here, so a failed attempt
		// closes the session before returning false.
		disconnect();
		return false;
	}

	public void disconnect() {
		try {
			ftp.logout();
			ftp.disconnect();
		} catch (IOException e) {
		}
	}

	public List<String> listFilesInDir(String path) throws IOException {
		return list(path, false);
	}

	public List<String> listSubDirInDir(String path) throws IOException {
		return list(path, true);
	}

	private List<String> list(String path, boolean directories) throws IOException {
		return Arrays.stream(ftp.listFiles(path))
			.filter(file -> directories ? file.isDirectory() && !file.getName().matches("\\.\\.?") : file.isFile())
			.map(FTPFile::getName).toList();
	}

	public boolean createDirectory(String newDirPath) {
		try {
			return ftp.makeDirectory(newDirPath);
		} catch (IOException e) {
			return false;
		}
	}

	public boolean downloadFile(String remoteFilePath, String localFilePath) throws IOException {
		// The local file is created or truncated before retrieval, so a failed download leaves an
		// empty file behind.
		try (OutputStream out = new FileOutputStream(localFilePath)) {
			return ftp.retrieveFile(remoteFilePath, out);
		}
	}

	public boolean downloadFileAfterCheck(String localFilePath, String remoteFilePath) throws IOException {
		return fileExists(remoteFilePath) && downloadFile(remoteFilePath, localFilePath);
	}

	public boolean uploadFile(String localFilePath, String remoteFilePath) throws IOException {
		try (InputStream in = new FileInputStream(localFilePath)) {
			return uploadFile(in, remoteFilePath);
		}
	}

	public boolean uploadFile(InputStream inputStream, String remoteFilePath) throws IOException {
		return ftp.storeFile(remoteFilePath, inputStream);
	}

	public boolean changeDir(String currentDirectory) throws IOException {
		return ftp.changeWorkingDirectory(currentDirectory);
	}

	public String getWorkingDirectory() {
		try {
			return ftp.printWorkingDirectory();
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Buffers the whole file in memory. Unlike the two-argument form, a refused transfer throws an
	 * IOException that carries the server's reply.
	 */
	public InputStream downloadFile(String filename) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (!ftp.retrieveFile(filename, out))
			throw new IOException(ftp.getReplyString());
		return new ByteArrayInputStream(out.toByteArray());
	}

	public void moveFilesBetween(String sourceFolder, String targetFolder) throws IOException {
		// Only regular files move and subdirectories stay. The loop stops at the first failed
		// rename, and files already renamed stay moved.
		for (String name : list(sourceFolder, false))
			if (!ftp.rename(sourceFolder + "/" + name, targetFolder + "/" + name))
				throw new IOException(ftp.getReplyString());
	}

	public boolean fileExists(String fileName) throws IOException {
		// Lists the given path and looks for its last name segment; for example, "dir/a.txt"
		// counts only if that listing holds a file named "a.txt".
		return list(fileName, false).contains(new File(fileName).getName());
	}
}

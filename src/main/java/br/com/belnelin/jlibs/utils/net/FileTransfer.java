/*
 * Declares remote file operations: connecting with server, port and credentials, listing files and
 * subdirectories, creating and changing directories, uploading from a path or stream, downloading
 * to a path or as a stream, moving files, and checking existence. Results are reported as booleans
 * or thrown exceptions, depending on the method.
 */
package br.com.belnelin.jlibs.utils.net;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public interface FileTransfer {
	public boolean connect(String server, int port, String username, String password);
	public void disconnect();
	
	public List<String> listFilesInDir(String path) throws Exception;
	public List<String> listSubDirInDir(String path) throws Exception;
	public boolean createDirectory(String newDirPath);
	
	public boolean downloadFile(String remoteFilePath, String localFilePath) throws IOException;
	/**
	 * Unlike downloadFile, this takes the local path first and the remote path second, so callers
	 * must not swap them.
	 */
	public boolean downloadFileAfterCheck(String localFilePath, String remoteFilePath) throws IOException;
	
	public boolean uploadFile(String localFilePath, String remoteFilePath) throws IOException;
	public boolean uploadFile(InputStream inputStream, String remoteFilePath) throws IOException;
	
	public boolean changeDir(String currentDirectory) throws Exception;
	public String getWorkingDirectory();
	
	InputStream downloadFile(String filename) throws Exception;
	
	public void moveFilesBetween(String sourceFolder, String targetFolder) throws Exception;
	
	public boolean fileExists(String fileName) throws IOException;
}

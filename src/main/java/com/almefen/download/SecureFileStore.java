/*
 * Reads and writes whole text files, optionally encrypted with CryptoUtils under a secret from
 * CommonDef, and deletes files and directory trees. readText loads the bytes, decodes them as
 * UTF-8 and decrypts when encrypted is true. writeText encrypts the same way and writes, but only
 * when ToolUtil.isHighApiLevel() returns true. Read failures come back as null rather than as
 * exceptions.
 */
package com.almefen.download;

import com.player.CommonDef;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import com.almefen.base64.CryptoUtils;

import voice.global.LogUtils;
import voice.util.ToolUtil;

public class SecureFileStore {
	/* 读缓冲区 */
	private static int BUFFER_SIZE = 4096;
	// 加密开关，当前存储器是否加密
	public boolean encrypted = true;
	// 口令
	CommonDef commonDef=new CommonDef();
	/**
	 * Initialised after commonDef because field initialisers run in declaration order; moving this
	 * line above would read a null commonDef.
	 */
	public String secret = commonDef.GetSecret();
	
	/**
	 * 读取文件的全部字节，读取失败时返回null
	 */
	private static ByteArrayOutputStream readFileBytes(String filename) {
		ByteArrayOutputStream baos = null;
		if (null != filename) {
		 File file;
		try {
			file = new File(filename);
			// A missing path or a directory yields null.
			if (file.exists() && file.isFile()) {
				 FileInputStream fis = new FileInputStream(file);
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				int nLen = -1;
				// 将字节码读取到缓存中
				byte[] data = new byte[BUFFER_SIZE];
				try{
				   while ((nLen = fis.read(data)) != -1) {
					 output.write(data, 0, nLen);
						}
				   fis.close();
				   // Assigned only after the whole file is read, so a read error returns null
				   // rather than partial data.
				   baos = output;
				} catch (Exception e){
					// 读取失败时返回null
				}
				}
			} catch (FileNotFoundException e) {
			e.printStackTrace();
			}
		}
		return baos;
	}
	
	private static String readDecrypted(String filePath, String secret) {
		String input = null;
		ByteArrayOutputStream baos = SecureFileStore.readFileBytes(filePath);
		if (null != baos) {
			try {
				input = new String(baos.toByteArray(), "UTF-8");
				// A null secret returns the file text as is.
				if (null != secret) {
					input = CryptoUtils.decrypt(input, secret);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				input = null;
			} catch (Exception e) {
				e.printStackTrace();
				input = null;
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				input = null;
			}
		}
		return input;
	}
	
	private static void writeEncrypted(String input, String filePath,
			String secret) {
		if (null != input) {
			if (null != secret) {
				input = CryptoUtils.encrypt(input, secret);
			}
			// If encrypt returns null, nothing is written.
			if (null != input) {
				byte[] data = input.getBytes();
				LogUtils.logDebug("tunebox", "path: " + filePath);
				if (null != data && null != filePath) {
					try {
						File file = new File(filePath);
						if (!file.exists()) {
							file.createNewFile();
						}
						// Overwrites any existing content rather than appending.
						FileOutputStream fos = new FileOutputStream(file);
						fos.write(data);
						fos.flush();
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Also returns true when nothing exists at the path or it is a directory; returns false only
	 * for null or a failed delete.
	 */
	public static boolean deleteFile(String filePath) {
		if (filePath == null) {
			return false;
		}
		File file = new File(filePath);
		if ((file.exists()) && (file.isFile())) {
			return file.delete();
		}
		return true;
	}
	
	public final String readText(String filePath) {
		if (this.encrypted) {
			return SecureFileStore.readDecrypted(filePath, this.secret);
		}
		return SecureFileStore.readDecrypted(filePath, null);
	}
	
	public final void writeText(String input, String filePath) {
		if (ToolUtil.isHighApiLevel()) {
			if (this.encrypted) {
				SecureFileStore.writeEncrypted(input, filePath, this.secret);
			} else {
				SecureFileStore.writeEncrypted(input, filePath, null);
			}
		}
	}
	
	public final boolean deleteDirectory(String directory) {
		if (!directory.endsWith(File.separator)) {
			directory = directory + File.separator;
		}
		File dirFile = new File(directory);
		if ((dirFile.exists()) && (dirFile.isDirectory())) {
			File[] files = dirFile.listFiles();
			boolean state = true;
			// Stops at the first failure, leaving later entries in place.
			for (int i = 0; i < files.length; i++) {
				if (files[i].isFile()) {
					state = deleteFile(files[i].getAbsolutePath());
					if (!state) {
						break;
					}
				} else {
					state = deleteDirectory(files[i].getAbsolutePath());
					if (!state) {
						break;
					}
				}
			}
			// The directory itself is deleted only after every child succeeded; a missing
			// directory returns false, unlike deleteFile.
			if ((state) && (dirFile.delete())) {
				return true;
			}
			return false;
		}
		return false;
	}
}

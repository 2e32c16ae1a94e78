/*
 * Encrypts and decrypts bytes with DES under a key built by getNewPassword, and writes or reads
 * whole files in app-private storage. WriteJson chains ToJson, encrypt and writeFile into
 * happyplugin.dat; readFile then decrypt gives the bytes back. Failures print a stack trace and
 * return null or false.
 */
package com.sdk.plugin;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class Secret {

	public static byte[] encrypt(byte[] datasource) {
		byte[] bytes = null;
		try {
			String newpsd = getNewPassword();
			SecureRandom random = new SecureRandom();

			// DESKeySpec takes the first eight bytes as the key and throws if there are fewer;
			// decrypt builds it identically, so each undoes the other.
			DESKeySpec desKey = new DESKeySpec(newpsd.getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey securekey = keyFactory.generateSecret(desKey);

			// "DES" leaves mode and padding to the provider default, which decrypt shares.
			Cipher cipher = Cipher.getInstance("DES");

			cipher.init(Cipher.ENCRYPT_MODE, securekey, random);

			bytes = cipher.doFinal(datasource);
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
		return bytes;
	}

	public static byte[] decrypt(byte[] src) {
		byte[] bytes = null;
		try {
			String newpsd = getNewPassword();
			SecureRandom random = new SecureRandom();

			DESKeySpec desKey = new DESKeySpec(newpsd.getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey securekey = keyFactory.generateSecret(desKey);

			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, securekey, random);

			// Input that is not valid ciphertext under this key makes doFinal throw, giving null.
			bytes = cipher.doFinal(src);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return bytes;
	}
	
	protected static String getNewPassword() {
		String password = "KEY_PLACEHOLDER";
		String newpwd = "";
		// A string of n characters becomes 10n characters.
		for(int i=0;i<10;i++) {
			newpwd += password;
		}
		return newpwd;
	}

	public static boolean writeFile(Context context, String filename, byte[] buffer) {
		// MODE_PRIVATE replaces an existing file with this name and keeps it in the app's
		// private storage. The stream is closed even when the write fails.
		try (FileOutputStream fout = context.openFileOutput(filename, Context.MODE_PRIVATE)) { 
				fout.write(buffer); 
		} catch (Exception e) { 
			e.printStackTrace(); 
			return false;
		} 
		return true;
	}

	public static byte[] readFile(Context context, String filename)
	{ 
		byte[] buffer = null;
		try{ 
			FileInputStream fin = context.openFileInput(filename); 
			// available() sizes the buffer for one read; a missing file throws, giving null.
			int length = fin.available(); 
			buffer = new byte[length];
			fin.read(buffer);     
			fin.close();     
		} catch(Exception e){ 
			e.printStackTrace(); 
			return null;
		} 
		return buffer;
	}

	public static String ToJson() {
		String result = "fuck";
		return result;
	}

	public static boolean WriteJson(Context context) {
		String json =  ToJson();
		
		// If encrypt returns null, writeFile fails on the null buffer and returns false.
		byte[] bytes = encrypt(json.getBytes());
		
		// The file can be read back with readFile and then decrypt; false when it was not saved.
		return writeFile(context, "happyplugin.dat", bytes);
	}
}

/*
 * Converts RSA keys to and from Base64 text and encrypts strings with a public key. The parse
 * methods decode the text through Base64Codec and build keys with the RSA KeyFactory, and
 * encodeKey does the reverse. The String-key encrypt overload parses the key and delegates to the
 * PublicKey overload.
 */
package jallerex.app.fox008.util;

import android.util.Base64;

import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtil {
	public static PublicKey parsePublicKey(String s) throws Exception{
		byte[] b = Base64Codec.decode(s, Base64.DEFAULT);         // 将密钥由base64 的编码转换成byte数组;
		// Public keys must be in X.509 SubjectPublicKeyInfo encoding; the private-key parser below
		// expects PKCS#8.
		X509EncodedKeySpec spec = new X509EncodedKeySpec(b);   
		KeyFactory kf = KeyFactory.getInstance("RSA");   
		return kf.generatePublic(spec);         
	}
	
	public static PrivateKey parsePrivateKey(String s) throws Exception{
		byte[] b = Base64Codec.decode(s, Base64.DEFAULT);   
		PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(b);   
		KeyFactory kf = KeyFactory.getInstance("RSA");   
		return kf.generatePrivate(spec); 		
	}
	
	public static String encodeKey(Key key) throws Exception {    

		return Base64Codec.encodeToString(key.getEncoded(), Base64.DEFAULT);  
	}  
	
   	public static String encrypt(String cleartext, String pubKey) {
   		try{
   			PublicKey keyPub = parsePublicKey(pubKey);
   			return encrypt(cleartext, keyPub);
   		}catch(Exception ex){
   			throw new RuntimeException(ex);
   		}
   	}
	
	public static String encrypt(String cleartext, PublicKey keyPub) {    
	    try {  
	        // PKCS#1 v1.5 padding limits the plaintext to the key length in bytes minus 11, for
	        // example 245 bytes for a 2048-bit key. Longer input makes doFinal fail, and every
	        // failure is rethrown unchecked.
	        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");      
	        cipher.init(Cipher.ENCRYPT_MODE, keyPub);  

	        // getBytes uses the platform default charset.
	        String result = Base64Codec.encodeToString(cipher.doFinal(cleartext.getBytes()), Base64.DEFAULT);
	        
	        return result;
	    } catch (Exception e) {  
	    		throw new RuntimeException(e);
	    }   
	}
}

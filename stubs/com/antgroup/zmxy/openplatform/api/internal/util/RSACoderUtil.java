// Stand-in for the Zhima credit open-platform client: RSA decryption of the callback parameters (PKCS#8 private key, PKCS#1 padding, base64).
package com.antgroup.zmxy.openplatform.api.internal.util;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public class RSACoderUtil {

    public static String decrypt(String data, String key, String charset) throws Exception {
        RSAPrivateKey privateKey = (RSAPrivateKey) KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(key)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        // a '+' read back from an unencoded query string arrives as a space
        byte[] bytes = Base64.getMimeDecoder().decode(data.replace(' ', '+'));
        int block = (privateKey.getModulus().bitLength() + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < bytes.length; i += block) {
            out.write(cipher.doFinal(bytes, i, Math.min(block, bytes.length - i)));
        }
        return out.toString(charset);
    }
}

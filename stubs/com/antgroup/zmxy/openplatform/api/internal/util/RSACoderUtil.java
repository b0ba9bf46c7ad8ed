// Stand-in for the Zhima credit open-platform client: RSA decryption of the callback parameters (PKCS#8 private key, PKCS#1 padding, base64) and the check of the platform's signature on them.
package com.antgroup.zmxy.openplatform.api.internal.util;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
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

    /**
     * SHA1withRSA signature (base64) of the text, checked with the platform's X.509 public key; no signature is false.
     */
    public static boolean verify(String data, String sign, String publicKey, String charset) throws Exception {
        if (sign == null) {
            return false;
        }
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(publicKey))));
        signature.update(data.getBytes(charset));
        return signature.verify(Base64.getMimeDecoder().decode(sign.replace(' ', '+')));
    }
}

/*
 * Part of the stand-in for AWS Cognito User Pools: the service's side of the SRP-6a exchange that
 * the SDK's CognitoUser.getSession runs (USER_SRP_AUTH, then PASSWORD_VERIFIER): the 3072-bit group,
 * the verifier, B, and the check of the client's PASSWORD_CLAIM_SIGNATURE.
 */
package standin.cognito;

import standin.LoopbackServer;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Srp {
    static final BigInteger N = new BigInteger(
            "FFFFFFFFFFFFFFFFC90FDAA22168C234C4C6628B80DC1CD129024E088A67CC74020BBEA63B139B22514A08798E3404DDEF9519B3CD3A431B302B0A6DF25F14374FE1356D6D51C245E485B576625E7EC6F44C42E9A637ED6B0BFF5CB6F406B7EDEE386BFB5A899FA5AE9F24117C4B1FE649286651ECE45B3DC2007CB8A163BF0598DA48361C55D39A69163FA8FD24CF5F83655D23DCA3AD961C62F356208552BB9ED529077096966D670C354E4ABC9804F1746C08CA18217C32905E462E36CE3BE39E772C180E86039B2783A2EC07A28FB5C55DF06F4C52C9DE2BCBF6955817183995497CEA956AE515D2261898FA051015728E5A8AAAC42DAD33170D04507A33A85521ABDF1CBA64ECFB850458DBEF0A8AEA71575D060C7DB3970F85A6E1E4C7ABF5AE8CDB0933D71E8C94E04A25619DCEE3D2261AD2EE6BF12FFA06D98A0864D87602733EC86A64521F2B18177B200CBBE117577A615D6C770988C0BAD946E208E24FA074E5AB3143DB5BFCE0FD108E4B82D120A93AD2CAFFFFFFFFFFFFFFFF",
            16);
    static final BigInteger G = BigInteger.valueOf(2);
    static final BigInteger K = new BigInteger(1, sha256(N.toByteArray(), G.toByteArray()));
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The server's half of one sign-in: b, B = k*v + g^b, and v for the user's password. */
    final BigInteger b;
    final BigInteger B;
    private final BigInteger v;

    /**
     * @param poolName the part of the pool id after "_", as the SDK takes it
     */
    Srp(String poolName, String userIdForSrp, String password, BigInteger salt) {
        byte[] inner = sha256((poolName + userIdForSrp + ":" + password).getBytes(LoopbackServer.UTF8));
        BigInteger x = new BigInteger(1, sha256(salt.toByteArray(), inner));
        v = G.modPow(x, N);
        BigInteger bb;
        BigInteger bigB;
        do {
            bb = new BigInteger(1024, RANDOM).mod(N);
            bigB = K.multiply(v).add(G.modPow(bb, N)).mod(N);
        } while (bigB.signum() == 0);
        b = bb;
        B = bigB;
    }

    /** Whether the client's signature proves it knows the password. */
    boolean verify(BigInteger a, String poolName, String userIdForSrp, byte[] secretBlock, String timestamp,
                   byte[] signature) {
        if (a.mod(N).signum() == 0) {
            return false;
        }
        BigInteger u = new BigInteger(1, sha256(a.toByteArray(), B.toByteArray()));
        if (u.signum() == 0) {
            return false;
        }
        BigInteger s = a.multiply(v.modPow(u, N)).modPow(b, N);
        byte[] key = hkdf(s.toByteArray(), u.toByteArray(), "Caldera Derived Key", 16);
        byte[] expected = hmac(key, poolName.getBytes(LoopbackServer.UTF8), userIdForSrp.getBytes(LoopbackServer.UTF8),
                secretBlock, timestamp.getBytes(LoopbackServer.UTF8));
        return MessageDigest.isEqual(expected, signature);
    }

    static BigInteger newSalt() {
        return new BigInteger(128, RANDOM);
    }

    static byte[] sha256(byte[]... parts) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            for (byte[] part : parts) {
                digest.update(part);
            }
            return digest.digest();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] hmac(byte[] key, byte[]... parts) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            for (byte[] part : parts) {
                mac.update(part);
            }
            return mac.doFinal();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** HKDF with HMAC-SHA256 (RFC 5869), one block is enough for 16 bytes. */
    private static byte[] hkdf(byte[] ikm, byte[] salt, String info, int length) {
        byte[] prk = hmac(salt, ikm);
        byte[] block = hmac(prk, info.getBytes(LoopbackServer.UTF8), new byte[]{1});
        byte[] key = new byte[length];
        System.arraycopy(block, 0, key, 0, length);
        return key;
    }
}

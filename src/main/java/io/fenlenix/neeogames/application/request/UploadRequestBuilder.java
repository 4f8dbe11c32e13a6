package io.fenlenix.neeogames.application.request;

import android.net.Uri;

import io.fenlenix.neeogames.application.api.response.UploadImageDataResponse;

import java.io.File;

import okhttp3.ab;
import okhttp3.v;
import okhttp3.w;

public final class UploadRequestBuilder {
    public final w.b_2 buildImagePart(Uri uri) {
        File file = new File(uri.getPath());
        w.b_2 part = w.b_2.a("file", file.getName(), ab.a(v.b("image/*"), file));
        return part;
    }

    public final w.b_2[] buildFormParts(UploadImageDataResponse.Data data) {
        w.b_2 aclPart;
        w.b_2 keyPart;
        w.b_2 awsAccessKeyIdPart;
        w.b_2 securityTokenPart;
        w.b_2 policyPart;
        w.b_2 signaturePart;
        // Each missing value is sent as an empty string, so all six form fields are always
        // present, in this fixed order.
        String acl = data.getAcl();
        if (acl == null) {
            acl = "";
        }
        aclPart = w.b_2.a("acl", acl);
        String key = data.getKey();
        if (key == null) {
            key = "";
        }
        keyPart = w.b_2.a("key", key);
        String awsAccessKeyId = data.getAwsAccessKeyId();
        if (awsAccessKeyId == null) {
            awsAccessKeyId = "";
        }
        awsAccessKeyIdPart = w.b_2.a("AWSAccessKeyId", awsAccessKeyId);
        String securityToken = data.getSecurityToken();
        if (securityToken == null) {
            securityToken = "";
        }
        securityTokenPart = w.b_2.a("x-amz-security-token", securityToken);
        String policy = data.getPolicy();
        if (policy == null) {
            policy = "";
        }
        policyPart = w.b_2.a("policy", policy);
        String signature = data.getSignature();
        if (signature == null) {
            signature = "";
        }
        signaturePart = w.b_2.a("signature", signature);
        return new w.b_2[]{
                aclPart,
                keyPart,
                awsAccessKeyIdPart,
                securityTokenPart,
                policyPart,
                signaturePart
        };
    }
}

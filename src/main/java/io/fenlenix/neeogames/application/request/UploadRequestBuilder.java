/*
 * Builds the multipart pieces of an image upload: a file part read from disk, and a fixed set of
 * form fields taken from an upload-data response. Neither method depends on the other, and the
 * builder holds no state.
 */
package io.fenlenix.neeogames.application.request;

import android.net.Uri;

import io.fenlenix.neeogames.application.api.response.UploadImageDataResponse;

import java.io.File;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

public final class UploadRequestBuilder {
    public final MultipartBody.Part buildImagePart(Uri uri) {
        File file = new File(uri.getPath());
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        return part;
    }

    public final MultipartBody.Part[] buildFormParts(UploadImageDataResponse.Fields data) {
        MultipartBody.Part aclPart;
        MultipartBody.Part keyPart;
        MultipartBody.Part awsAccessKeyIdPart;
        MultipartBody.Part securityTokenPart;
        MultipartBody.Part policyPart;
        MultipartBody.Part signaturePart;
        // Each field missing from the response is sent as an empty string rather than dropped, so
        // the array always holds six parts in the order acl, key, AWSAccessKeyId,
        // x-amz-security-token, policy, signature.
        String acl = data.getAcl();
        if (acl == null) {
            acl = "";
        }
        aclPart = MultipartBody.Part.createFormData("acl", acl);
        String key = data.getKey();
        if (key == null) {
            key = "";
        }
        keyPart = MultipartBody.Part.createFormData("key", key);
        String awsAccessKeyId = data.getAwsAccessKeyId();
        if (awsAccessKeyId == null) {
            awsAccessKeyId = "";
        }
        awsAccessKeyIdPart = MultipartBody.Part.createFormData("AWSAccessKeyId", awsAccessKeyId);
        String securityToken = data.getSecurityToken();
        if (securityToken == null) {
            securityToken = "";
        }
        securityTokenPart = MultipartBody.Part.createFormData("x-amz-security-token", securityToken);
        String policy = data.getPolicy();
        if (policy == null) {
            policy = "";
        }
        policyPart = MultipartBody.Part.createFormData("policy", policy);
        String signature = data.getSignature();
        if (signature == null) {
            signature = "";
        }
        signaturePart = MultipartBody.Part.createFormData("signature", signature);
        return new MultipartBody.Part[]{
                aclPart,
                keyPart,
                awsAccessKeyIdPart,
                securityTokenPart,
                policyPart,
                signaturePart
        };
    }
}

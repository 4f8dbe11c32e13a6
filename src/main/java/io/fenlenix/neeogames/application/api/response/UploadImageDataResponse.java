/*
 * Models an upload reply: a url, a path and a nested Data object holding six form values, all
 * filled by Gson from matching JSON keys. Data implements the Fields interface, so getFields hands
 * out the same object as getData but typed only to its six getters. Any key missing from the JSON
 * leaves its field null, and a missing data key makes both getData and getFields return null. Each
 * class's equals, hashCode and toString cover all its fields, with Data's values reached through
 * the outer ones.
 */
package io.fenlenix.neeogames.application.api.response;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class UploadImageDataResponse {

	@SerializedName("url")
	private String url;

	@SerializedName("data")
	private Data data;

	@SerializedName("path")
	private String path;


	public final String getUrl() {
		return url;
	}

	public final Data getData() {
		return data;
	}

	public final String getPath() {
		return path;
	}

	/**
	 * The upload form fields under the name UploadInteractor reads them by.
	 */
	public final Fields getFields() {
		return data;
	}

	/**
	 * The six form values of an upload, as UploadInteractor and UploadRequestBuilder read them; Data
	 * is the parsed form.
	 */
	public interface Fields {
		String getAcl();

		String getKey();

		String getAwsAccessKeyId();

		String getSecurityToken();

		String getPolicy();

		String getSignature();
	}


	/**
	 * Compares url, data and path; data compares through Data.equals, so two replies match only
	 * when all six form values match too.
	 */
	@Override
	public boolean equals(Object o) {
		if (this != o) {
			if (o instanceof UploadImageDataResponse) {
				UploadImageDataResponse uploadImageDataResponse = (UploadImageDataResponse) o;
				if (Intrinsics.areEqual((Object) url, (Object) uploadImageDataResponse.url) && Intrinsics.areEqual(data, uploadImageDataResponse.data) && Intrinsics.areEqual((Object) path, (Object) uploadImageDataResponse.path)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		String str = this.url;
		int i = 0;
		int hashCode = (str != null ? str.hashCode() : 0) * 31;
		Data data2 = this.data;
		int hashCode2 = (hashCode + (data2 != null ? data2.hashCode() : 0)) * 31;
		String str2 = this.path;
		if (str2 != null) {
			i = str2.hashCode();
		}
		return hashCode2 + i;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("UploadImageDataResponse(url=");
		sb.append(this.url);
		sb.append(", data=");
		sb.append(this.data);
		sb.append(", path=");
		sb.append(this.path);
		sb.append(")");
		return sb.toString();
	}


	/**
	 * Each getter below is public and matches a Fields method by signature, which lets Data
	 * satisfy that interface without extra code.
	 */
	public static final class Data implements Fields {

		@SerializedName("acl")
		private String acl;

		@SerializedName("key")
		private String key;

		/**
		 * Gson matches these key strings exactly and case-sensitively, including this mixed-case
		 * one and the hyphenated one below, so they cannot simply follow the Java field names.
		 */
		@SerializedName("AWSAccessKeyId")
		private String awsAccessKeyId;

		@SerializedName("x-amz-security-token")
		private String securityToken;

		@SerializedName("policy")
		private String policy;

		@SerializedName("signature")
		private String signature;


		public final String getAcl() {
			return acl;
		}

		public final String getKey() {
			return key;
		}

		public final String getAwsAccessKeyId() {
			return awsAccessKeyId;
		}

		public final String getSecurityToken() {
			return securityToken;
		}

		public final String getPolicy() {
			return policy;
		}

		public final String getSignature() {
			return signature;
		}


		@Override
		public boolean equals(Object o) {
			if (this != o) {
				if (o instanceof Data) {
					Data data = (Data) o;
					if (Intrinsics.areEqual((Object) acl, (Object) data.acl) && Intrinsics.areEqual((Object) key, (Object) data.key) && Intrinsics.areEqual((Object) awsAccessKeyId, (Object) data.awsAccessKeyId) && Intrinsics.areEqual((Object) securityToken, (Object) data.securityToken) && Intrinsics.areEqual((Object) policy, (Object) data.policy) && Intrinsics.areEqual((Object) signature, (Object) data.signature)) {
						return true;
					}
				}
				return false;
			}
			return true;
		}

		/**
		 * Folds the six strings in declared order with the multiplier 31, a null counting as 0.
		 * Example: with only signature set, to a string whose hash is h, the result is h, since
		 * every earlier step stays 0.
		 */
		@Override
		public int hashCode() {
			String str = this.acl;
			int i = 0;
			int hashCode = (str != null ? str.hashCode() : 0) * 31;
			String str2 = this.key;
			int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
			String str3 = this.awsAccessKeyId;
			int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
			String str4 = this.securityToken;
			int hashCode4 = (hashCode3 + (str4 != null ? str4.hashCode() : 0)) * 31;
			String str5 = this.policy;
			int hashCode5 = (hashCode4 + (str5 != null ? str5.hashCode() : 0)) * 31;
			String str6 = this.signature;
			if (str6 != null) {
				i = str6.hashCode();
			}
			return hashCode5 + i;
		}

		/**
		 * Prints every value as held, and labels the access key id by its JSON key,
		 * AWSAccessKeyId=, rather than by its field name.
		 */
		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("Data(acl=");
			sb.append(this.acl);
			sb.append(", key=");
			sb.append(this.key);
			sb.append(", AWSAccessKeyId=");
			sb.append(this.awsAccessKeyId);
			sb.append(", securityToken=");
			sb.append(this.securityToken);
			sb.append(", policy=");
			sb.append(this.policy);
			sb.append(", signature=");
			sb.append(this.signature);
			sb.append(")");
			return sb.toString();
		}
	}
}

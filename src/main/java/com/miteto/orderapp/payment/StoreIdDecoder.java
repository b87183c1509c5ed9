/*
 * Decodes a Base64 string and XORs each byte with the key, cycling through the key's bytes; a null
 * key is treated as empty.
 */
package com.miteto.orderapp.payment;

import android.util.Base64;

/**
 * 单店版店铺id的解码: 店铺id按key逐字节异或后Base64编码, 存于R.string.app_storeid
 */
public class StoreIdDecoder {

	private byte[] key;

	public StoreIdDecoder(String key) {
		this.key = (key == null ? "" : key).getBytes();
	}

	// 解码失败时原样返回
	public String decode(String encoded) {
		if (encoded == null) {
			return "";
		}
		// Input that is not padded Base64 after trimming is returned as is, without being decoded.
		if (!encoded.trim().matches("([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{2}==|[A-Za-z0-9+/]{3}=)?")) {
			return encoded;
		}
		try {
			byte[] data = Base64.decode(encoded, Base64.DEFAULT);
			for (int i = 0; i < data.length && key.length > 0; i++) {
				data[i] = (byte) (data[i] ^ key[i % key.length]);
			}
			return new String(data);
		} catch (Exception e) {
			return encoded;
		}
	}
}

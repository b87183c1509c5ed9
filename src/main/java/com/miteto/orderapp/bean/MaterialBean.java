/*
 * Serializable holder for one recipe ingredient: id, name, image, amount text and a type code.
 */
package com.miteto.orderapp.bean;

import java.io.Serializable;

/**
 * 菜谱用料
 */
public class MaterialBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String materialId; // ID
	private String materialName; // 名称
	private String materialImage; // 图片
	/**
	 * The amount is free text, not a number, so it cannot be summed or scaled without parsing.
	 */
	private String materialDesc; // 用量
	/**
	 * The type is a string code, so comparisons must use "1", "2" or "3" as text; any other value,
	 * including null, belongs to none of the three groups.
	 */
	private String materialType; // 1主料 2辅料 3调料

	public String getMaterialId() {
		return materialId;
	}

	public void setMaterialId(String materialId) {
		this.materialId = materialId;
	}

	public String getMaterialName() {
		return materialName;
	}

	public void setMaterialName(String materialName) {
		this.materialName = materialName;
	}

	public String getMaterialImage() {
		return materialImage;
	}

	public void setMaterialImage(String materialImage) {
		this.materialImage = materialImage;
	}

	public String getMaterialDesc() {
		return materialDesc;
	}

	public void setMaterialDesc(String materialDesc) {
		this.materialDesc = materialDesc;
	}

	public String getMaterialType() {
		return materialType;
	}

	public void setMaterialType(String materialType) {
		this.materialType = materialType;
	}
}

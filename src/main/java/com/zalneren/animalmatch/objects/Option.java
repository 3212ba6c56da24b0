/*
 * Mutable bean with three int fields and seven String fields. Getters and setters cover opid and
 * the seven strings, while oplaveltype and isSelected are reached only through their public
 * fields.
 */
package com.zalneren.animalmatch.objects;

public class Option {

	/**
	 * Compared with OptionListInfo.OptionInfo, this class has isSelected but no location field,
	 * and several field names are spelled differently.
	 */
	public int opid, oplaveltype,isSelected;
	/**
	 * isSelected is an int, not a boolean, and nothing here limits it to 0 or 1.
	 */
	public String opName, opDescription, opSummery, opIconimage, opPromoimage,
			opOtherimage, opSoundfile;

	public int getOPId() {
		return opid;
	}

	public void setOPId(int opid) {
		this.opid = opid;
	}

	public String getOpName() {
		return opName;
	}

	public void setOpName(String opname) {
		this.opName = opname;
	}


	public String getOpDescription() {
		return opDescription;
	}

	public void setOpDescription(String opdes) {
		this.opDescription = opdes;
	}

	public String getOpSummery() {
		return opSummery;
	}

	public void setOpSummery(String opsummery) {
		this.opSummery = opsummery;
	}

	public String getOpIconimage() {
		return opIconimage;
	}

	public void setOpIconimage(String opicon) {
		this.opIconimage = opicon;
	}

	public String getOpPromoimage() {
		return opPromoimage;
	}

	public void setOpPromoimage(String opPromo) {
		this.opPromoimage = opPromo;
	}

	public String getOpOtherimage() {
		return opOtherimage;
	}

	public void setOpOtherimage(String opother) {
		this.opOtherimage = opother;
	}

	public String getOpSoundfile() {
		return opSoundfile;
	}

	public void setOpSoundfile(String opsound) {
		this.opSoundfile = opsound;
	}

}

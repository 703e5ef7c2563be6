package com.renranex.mcpay;

public abstract interface InstructionVisitor {
	public abstract void writeTagString(int paramInt, String paramString);
	
	public abstract void writeObject(StringHolderE paramStringHolderE);
	
	public abstract void writeIntPair(int paramInt1, int paramInt2);
	
	public abstract void writeSmallPair(int paramInt1, int paramInt2);
	
	public abstract void writeMember(int paramInt, String paramString1,String paramString2,String paramString3);
	
	public abstract void writeIntInt(int paramInt1, int paramInt2);
	
	public abstract void writeHandle(int paramInt, StringHolderE paramStringHolderE);
	
	public abstract void writeIndex(int paramInt);
	
	public abstract void writeFieldRef(int paramInt1, int paramInt2);
	
	public abstract void writeMethodRef(int paramInt, String paramString1,String paramString2,String paramString3);
	
	public abstract void writeConstant(Object paramObject);
	
	public abstract void writeEnd();
}

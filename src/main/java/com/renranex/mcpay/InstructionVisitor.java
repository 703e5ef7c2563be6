/*
 * Callback interface that receives an instruction stream one element at a time. Elements include
 * opcodes paired with a type string, label or index, integer pairs, member and method references
 * given as owner, name and descriptor, and constants, followed by a closing writeEnd call.
 */
package com.renranex.mcpay;

public abstract interface InstructionVisitor {
	public abstract void writeTagString(int opcode, String type);
	
	public abstract void writeObject(BranchLabel label);
	
	public abstract void writeIntPair(int paramInt1, int paramInt2);
	
	public abstract void writeSmallPair(int paramInt1, int paramInt2);
	
	public abstract void writeMember(int opcode, String owner,String name,String desc);
	
	public abstract void writeIntInt(int paramInt1, int paramInt2);
	
	public abstract void writeHandle(int opcode, BranchLabel label);
	
	public abstract void writeIndex(int opcode);
	
	public abstract void writeFieldRef(int paramInt1, int paramInt2);
	
	public abstract void writeMethodRef(int opcode, String owner,String name,String desc);
	
	public abstract void writeConstant(Object constant);
	
	public abstract void writeEnd();
}

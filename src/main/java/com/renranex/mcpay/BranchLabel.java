/*
 * Tracks one jump target while branch instructions are written: writeBranchOffset emits a two-byte
 * offset for each branch that refers to this label, and resolve later fixes up the offsets that
 * were written before the target was known. Bit 2 of flags marks the label as resolved, and
 * resolvedPosition is only meaningful once that bit is set. Each pending reference is kept as a
 * pair of ints in forwardRefs until resolve patches the byte array.
 */
package com.renranex.mcpay;

/**
 * 代表跳转汇编地址，把多个跳转到相同地位的引用汇聚到一起，
 * 并负责在相应跳转指令中填充对应的偏移量
 *
 */
public final class BranchLabel {

    /**
     * 成对保存的转发引用，索引值0: 分支指令在字节码中的位置，
     * 索引值1: 需要回写偏移量的位置
     */
    private int[] forwardRefs;

    public BranchLabel successor;

    public int index;

    /**
     * forwardRefs 中已使用的元素个数
     */
    private int refCount;

    /**
     * 当前Label在字节码中的地址
     */
    public int resolvedPosition;

    /**
     * Label 标签状态
     */
    public int flags;

    public BranchLabel next;

    public int position;
 
    
    /**
     * 以调用方的类名和方法名为密钥解码字符串
     */
    public static String decodeString (String value){
		// Index 1 of the stack trace is the caller of this method, so the key depends on which
		// class and method asked for the string.
		StackTraceElement element = new RuntimeException().getStackTrace()[1];

		// The key is the class name followed by the method name.
		String key = new StringBuffer(element.getMethodName()).insert(0, element.getClassName()).toString();
		
		int kLen = key.length()-1;

		int spare = 3 << 3;
		
		String str = value;
		int len = str.length();

		char[] chars = new char[len];

		int x = 5 << 4 ^ 3;

		int x1 = 5 << 4 ^ 4 << 1;
		
		int k = kLen;
		int l = k;
		// Characters are processed from the end in pairs, alternating between the two fixed
		// constants, and the key index moves back by one after each pair and wraps to the last key
		// character once it passes zero.
		for (int i = len - 1; i >= 0;) {
			chars[i] = (char) (x1 ^ (str.charAt(i) ^ key.charAt(k)));
			i--;

			if (i < 0) break;

			chars[i] = (char) (x ^ (str.charAt(i) ^ key.charAt(k)));
			i--;
			k--;

			if (k < 0) {
				k = l;
			}
		}
		return new String(chars);
	}

	

	private void addForwardReference(int addrPos, int branchPos) {
        // The array is created on first use and then grows by 6 slots whenever it is full. Because
        // refCount is always even and the length is a multiple of 6, there is always room for both
        // entries after the check.
        if (forwardRefs == null) {
            forwardRefs = new int[6];
        }
        if (refCount >= forwardRefs.length) {
            int[] oldRefs = forwardRefs;
            forwardRefs = new int[forwardRefs.length + 6];
            System.arraycopy(oldRefs, 0, forwardRefs, 0, oldRefs.length);
        }
        // The first value of each pair is the branch instruction's position, which the offset is
        // measured from. The second is the writer index where the two placeholder bytes start.
        forwardRefs[refCount++] = addrPos;
        forwardRefs[refCount++] = branchPos;
    }

    public void writeBranchOffset(Patch instructions, Emitter iWriter, int branchPos) {
        // Before resolve, the offset is not known yet, so -1 is written and the slot is queued for
        // patching.
        if ((flags & 2) == 0) {
            // 记录待回写的引用并写入占位值
            addForwardReference(branchPos, iWriter.length);
            iWriter.putShort(-1);
        } else {
            // A backward jump is written directly. For example, resolvedPosition 10 and branchPos
            // 40 give -30.
            iWriter.putShort(resolvedPosition - branchPos);
        }
    }

    public void resolve(Patch instructions, int resolvedPos, byte[] bytes) {
        // Setting the flag first means any later writeBranchOffset call writes the final offset
        // directly.
        flags |= 2;
        resolvedPosition = resolvedPos;
        // 回写偏移量
        for (int i = 0; i < refCount;) {
            int addrPos = forwardRefs[i++];
            int branchPos = forwardRefs[i++];
            // The offset is written high byte first over the placeholder. For example, target 100
            // and instruction 40 give offset 60, which becomes the bytes 0x00 and 0x3C.
            int offset = resolvedPos - addrPos;
            bytes[branchPos++] = (byte) (offset >>> 8);
            bytes[branchPos++] = (byte) offset;
        }
    }

}

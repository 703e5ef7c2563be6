/*
 * Represents a polynomial over a GaloisField, with coefficients stored highest degree first, so
 * index 0 is the leading term. The constructor trims leading zeros, so the first entry is nonzero
 * except in the single-entry zero polynomial; isZero and getDegree rely on this. Arithmetic
 * methods build new arrays with field operations and pass them back through the constructor, which
 * trims again any leading terms that cancel.
 */
package com.renranex.mcpay;

public final class GaloisPolynomial {
   /**
    * May be the caller's own array, because the constructor keeps it uncopied when nothing is
    * trimmed.
    */
   private final int[] coefficients;
   private final GaloisField field;

   /**
    * Appending degree zeros raises each exponent by degree: [3,1] with degree 2 and coefficient c
    * gives [3·c, 1·c, 0, 0], with · as field.multiply.
    */
   public GaloisPolynomial multiplyByMonomial(int degree, int coefficient) {
      if (degree < 0) throw new IllegalArgumentException();
      if (coefficient == 0) {
         return field.getZero();
      } else {
         // 各系数乘以 coefficient，低位补 degree 个零，即乘以 coefficient·x^degree
         int size = coefficients.length;
         int[] product = new int[size + degree];

         for (int i = 0; i < size; i++) {
            product[i] = field.multiply(coefficients[i], coefficient);
         }
         return new GaloisPolynomial(field, product);
      }
   }

   public int evaluate(int a) {
      if (a == 0) {
         return getCoefficient(0);
      }
      if (a == 1) {
         int result = 0;
         for (int coefficient : coefficients) {
            result = field.add(result, coefficient);
         }
         return result;
      }

      // Horner's rule in the field: [2,0,5] at a gives 2, then a·2+0, then a·2a+5 = 2a²+5.
      int result = coefficients[0];
      for (int i = 1, size = coefficients.length; i < size; i++) {
         result = field.add(field.multiply(a, result), coefficients[i]);
      }
      return result;
   }

   public int getDegree() {
      return coefficients.length - 1;
   }

   // 取多项式的相反数
   public GaloisPolynomial negate() {
      int size = coefficients.length;
      int[] product = new int[size];
      for (int i = 0; i < size; i++) {
         product[i] = field.subtract(0, coefficients[i]);
      }
      return new GaloisPolynomial(field, product);
   }

   /**
    * Returns the internal array itself, so writes into it change this polynomial.
    */
   public int[] getCoefficients() {
      return coefficients;
   }

   /**
    * Degree counts from the array's end: on [2,0,5], degree 0 reads 5 and degree 2 reads 2; a
    * degree above getDegree gives a negative index and throws.
    */
   public int getCoefficient(int degree) {
      return coefficients[coefficients.length - 1 - degree];
   }

   public GaloisPolynomial(GaloisField galoisField, int[] coefficients) {
      if (coefficients.length == 0) {// 空值
         throw new IllegalArgumentException();
      }
      this.field = galoisField;
      int size = coefficients.length;
      if (size > 1 && coefficients[0] == 0) {
         // Leading term zero, need to do trimming
         // 去除无意义的项
         int leading = 1;
         // For example, [0,0,7,1] stops at index 2 and keeps [7,1], while [0,0,0] reaches size and
         // collapses to [0].
         while (leading < size && coefficients[leading] == 0) {
            leading++;
         }
         if (leading == size) {
            this.coefficients = new int[]{0};
         } else {
            this.coefficients = new int[size - leading];
            System.arraycopy(coefficients, leading, this.coefficients, 0, this.coefficients.length);
         }
      } else {
         this.coefficients = coefficients;
      }
   }

   public GaloisPolynomial add(GaloisPolynomial other) {
      if (!field.equals(other.field)) {
         throw new IllegalArgumentException(PolynomialStrings.decodeString(""));// 伽罗瓦域不同
      }
      // A zero operand returns the other instance itself, not a copy.
      if (isZero()) {
         return other;
      }
      if (other.isZero()) {
         return this;
      }
      // 若指数不同，则需要对齐
      int[] smallerCoefficients = coefficients;
      int[] largerCoefficients = other.coefficients;
      if (smallerCoefficients.length > largerCoefficients.length) {
         int[] temp = smallerCoefficients;
         smallerCoefficients = largerCoefficients;
         largerCoefficients = temp;
      }
      // The arrays align at their constant terms: [1,2,3] + [4,5] has lengthDiff 1 and gives [1,
      // 2+4, 3+5] under field.add.
      int[] sumDiff = new int[largerCoefficients.length];
      int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
      // 前边保持不变
      System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);
      // 相同位置系数相加
      for (int i = lengthDiff; i < largerCoefficients.length; i++) {
         sumDiff[i] = field.add(smallerCoefficients[i - lengthDiff], largerCoefficients[i]);
      }

      // The constructor trims leading terms that cancel when both lengths are equal.
      return new GaloisPolynomial(field, sumDiff);
   }

   // 多项式减法
   public GaloisPolynomial subtract(GaloisPolynomial other) {
      if (!field.equals(other.field)) {
         throw new IllegalArgumentException(ClobKeyStrings.decodeString(""));
      }
      // 若减数为0，则结果为自身
      if (other.isZero()) {
         return this;
      }
      // 先取相反数再相加
      return add(other.negate());
   }

   public boolean isZero() {
      // Trimming leaves a leading zero only in the zero polynomial, so checking one entry is
      // enough.
      return coefficients[0] == 0;
   }

   public GaloisPolynomial multiply(GaloisPolynomial other) {
      if (!field.equals(other.field)) {
         throw new IllegalArgumentException(PolynomialStrings.decodeString(""));
      }
      if (isZero() || other.isZero()) {
         return field.getZero();
      }
      int[] aCoefficients = coefficients;
      int aLength = aCoefficients.length;
      int[] bCoefficients = other.coefficients;
      int bLength = bCoefficients.length;
      // Highest-first indices add the way degrees do, so product[i + j] gathers every pair with
      // the same degree sum; [1,1]·[1,1] gives product[1] = 1·1 + 1·1 in the field.
      int[] product = new int[aLength + bLength - 1];

      // 多项式系数相乘
      for (int i = 0; i < aLength; i++) {
         int aCoeff = aCoefficients[i];
         for (int j = 0; j < bLength; j++) {
            product[i + j] = field.add(product[i + j], field.multiply(aCoeff, bCoefficients[j]));
         }
      }
      return new GaloisPolynomial(field, product);
   }

   // 多项式字符串拼接
   @Override
   public String toString() {
      StringBuilder result = new StringBuilder(8 * getDegree());
      // 当前最高次数
      for (int degree = getDegree(); degree >= 0; degree--) {
         int coefficient = getCoefficient(degree);
         if (coefficient != 0) {
            // Negative coefficients get a prefix string and print by magnitude; positive ones get
            // a separator only after an earlier term.
            if (coefficient < 0) {
               result.append(ClobKeyStrings.decodeString(""));
               coefficient = -coefficient;
            } else {
               if (result.length() > 0) {
                  result.append(PolynomialStrings.decodeString(""));
               }
            }
            // A coefficient of 1 is printed only on the constant term.
            if (degree == 0 || coefficient != 1) {
               result.append(coefficient);
            }
            if (degree != 0) {
               // 特殊处理1次项
               if (degree == 1) {
                  result.append('x');
               } else {
                  result.append(ClobKeyStrings.decodeString(""));
                  result.append(degree);
               }
            }
         }
      }
      return result.toString();
   }

   public GaloisPolynomial scale(int scalar) {
      if (scalar == 0) {
         return field.getZero();
      }
      // A scalar of 1 returns this instance rather than a copy.
      if (scalar == 1) {
         return this;
      }
      int size = coefficients.length;
      int[] product = new int[size];
      for (int i = 0; i < size; i++) {
         product[i] = field.multiply(coefficients[i], scalar);
      }
      return new GaloisPolynomial(field, product);
   }
}

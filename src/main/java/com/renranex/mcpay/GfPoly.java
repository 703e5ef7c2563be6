/*
 * Represents an immutable polynomial over a GfField, stored with the highest-degree coefficient
 * first. The constructor strips leading zeros, so the zero polynomial is always {0} and isZero
 * only needs to check the first slot. Arithmetic (add, multiply, scale, multiplyByMonomial,
 * divide) builds new instances and does all coefficient arithmetic through the field. Every binary
 * operation first requires both operands to share the same field.
 */
package com.renranex.mcpay;

public final class GfPoly {
    private final int[] coefficients;
    private final GfField field;

    /**
     * Schoolbook convolution: the product of terms i and j goes to index i+j in an array of length
     * m+n-1. An operand that is zero yields the field's zero polynomial.
     */
    public GfPoly multiply(GfPoly other) {
        if (!this.field.equals(other.field)) {
            throw new IllegalArgumentException(StringDecoderB.decodeString(""));
        } else if (!this.isZero() && !other.isZero()) {
            int[] thisCoefficients = this.coefficients;
            int thisLength = thisCoefficients.length;
            int[] otherCoefficients = other.coefficients;
            int otherLength = otherCoefficients.length;
            // Two degree-2 polynomials (length 3 each) give a length-5 array, which is degree 4.
            int[] product = new int[thisLength + otherLength - 1];

           int j;
            for(int i = 0; i < thisLength; ++i) {
                int thisCoefficient = thisCoefficients[i];

                for(j = 0; j < otherLength; ++j) {
                    product[i + j] = GfField.add(product[i + j], this.field.multiply(thisCoefficient, otherCoefficients[j]));
                }
            }

            return new GfPoly(this.field, product);
        } else {
            return this.field.getZero();
        }
    }

    /**
     * Shortcuts point 0 (the constant term) and point 1 (the field sum of all coefficients).
     * Otherwise it uses Horner's rule from the highest coefficient down.
     */
    public int evaluateAt(int point) {
        if (point == 0) {
            return this.getCoefficient(0);
        } else {
            int result;
            int i;
            if (point == 1) {
                result = 0;
                int[] values = this.coefficients;
                int length = values.length;

                for(i = 0; i < length; ++i) {
                    int coefficient = values[i];
                    result = GfField.add(result, coefficient);
                }

                return result;
            } else {
                result = this.coefficients[0];
                int size = this.coefficients.length;

                for(int index = 1; index < size; ++index) {
                    // For {c2,c1,c0} the loop gives c2, then c2*p+c1, then (c2*p+c1)*p+c0.
                    result = GfField.add(this.field.multiply(point, result), this.coefficients[index]);
                }

                return result;
            }
        }
    }

    /**
     * Coefficients are stored highest degree first. For length 4, degree 0 is index 3 and degree 3
     * is index 0. A degree above getDegree() gives a negative index and throws.
     */
    public int getCoefficient(int degree) {
        return this.coefficients[this.coefficients.length - 1 - degree];
    }

    /**
     * Builds a string from the highest degree down, writing each nonzero coefficient as a power of
     * the field's generator found through logOf. A coefficient of 1 is left out unless the term is
     * the constant.
     */
    public String toString() {
        StringBuilder result = new StringBuilder(8 * this.getDegree());

        for(int degree = this.getDegree(); degree >= 0; --degree) {
            int coefficient = this.getCoefficient(degree);
            if (coefficient != 0) {
                if (coefficient < 0) {
                    result.append(StringDecoderC.decodeString(""));
                   coefficient = -coefficient;
                } else if (result.length() > 0) {
                    result.append(StringDecoderB.decodeString(""));
                }

                if (degree == 0 || coefficient != 1) {
                   int alphaPower = this.field.logOf(coefficient);
                    if (alphaPower == 0) {
                       result.append('1');
                    } else if (alphaPower == 1) {
                       result.append('a');
                    } else {
                        result.append(StringDecoderC.decodeString(""));
                       result.append(alphaPower);
                    }
                }

                if (degree != 0) {
                    if (degree == 1) {
                       result.append('x');
                    } else {
                        result.append(StringDecoderB.decodeString(""));
                       result.append(degree);
                    }
                }
            }
        }

        return result.toString();
    }

    /**
     * A scalar of 0 returns the field zero. A scalar of 1 returns this same instance, which is
     * harmless because instances are never changed.
     */
    public GfPoly scale(int scalar) {
        if (scalar == 0) {
            return this.field.getZero();
        } else if (scalar == 1) {
            return this;
        } else {
            int length = this.coefficients.length;
            int[] product = new int[length];

            for(int i = 0; i < length; ++i) {
               product[i] = this.field.multiply(this.coefficients[i], scalar);
            }

            return new GfPoly(this.field, product);
        }
    }

    /**
     * Polynomial long division that returns {quotient, remainder}. Dividing by the zero
     * polynomial, or by a polynomial from another field, throws.
     */
    public GfPoly[] divide(GfPoly other) {
        if (!this.field.equals(other.field)) {
            throw new IllegalArgumentException(StringDecoderC.decodeString(""));
        } else if (other.isZero()) {
            throw new IllegalArgumentException(StringDecoderB.decodeString(""));
        } else {
            GfPoly quotient =this.field.getZero();
            GfPoly remainder = this;
            int leadingTerm = other.getCoefficient(other.getDegree());
            // The divisor's leading coefficient is inverted once and reused at each step.
            int inverseLeadingTerm = this.field.inverse(leadingTerm);

            GfPoly current;
            GfPoly term;
            // Each pass builds term, a shifted copy of the divisor with the same degree and
            // leading coefficient as the remainder. It adds term to the remainder to remove that
            // leading term, and the loop stops once the remainder's degree drops below the
            // divisor's or the remainder is zero.
            for(current = remainder; current.getDegree() >= other.getDegree() && !remainder.isZero(); current = remainder = remainder.add(term)) {
                int degreeDifference = remainder.getDegree() - other.getDegree();
               leadingTerm = this.field.multiply(remainder.getCoefficient(remainder.getDegree()), inverseLeadingTerm);
               term = other.multiplyByMonomial(degreeDifference, leadingTerm);
                quotient = quotient.add(this.field.buildMonomial(degreeDifference, leadingTerm));
            }

            return new GfPoly[]{quotient, current};
        }
    }

    public int getDegree() {
        return this.coefficients.length - 1;
    }

    /**
     * Aligns the two arrays at their low-degree ends. The larger array's extra high-order entries
     * are copied unchanged and the overlapping entries are added through the field.
     */
    public GfPoly add(GfPoly other) {
        if (!this.field.equals(other.field)) {
            throw new IllegalArgumentException(StringDecoderC.decodeString(""));
        } else if (this.isZero()) {
            return other;
        } else if (other.isZero()) {
            return this;
        } else {
            int[] smaller = this.coefficients;
            int[] larger = other.coefficients;
            if (smaller.length > larger.length) {
                smaller = other.coefficients;
                larger = this.coefficients;
            }

            int[] sum = new int[larger.length];
            int lengthDifference = larger.length - smaller.length;
            // With lengths 4 and 2, the difference is 2. sum[0..1] are copied, then
            // sum[2]=smaller[0]+larger[2] and sum[3]=smaller[1]+larger[3].
            System.arraycopy(larger, 0, sum, 0, lengthDifference);

            for(int i = lengthDifference; i < larger.length; sum[i] = GfField.add(smaller[i - lengthDifference], larger[i++])) {
                ;
            }

            // If the high terms cancel, the constructor strips the resulting leading zeros.
            return new GfPoly(this.field, sum);
        }
    }

    /**
     * This is correct only because the constructor guarantees a nonzero leading entry for every
     * polynomial except {0}.
     */
    public boolean isZero() {
        return this.coefficients[0] == 0;
    }

    /**
     * Rejects an empty array. Input {0,0,5,1} becomes {5,1}, and an all-zero array becomes {0}.
     */
    public GfPoly(GfField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        } else {
            this.field = field;
            int length = coefficients.length;
            if (length > 1 && coefficients[0] == 0) {
                // Strip leading zero coefficients.
                int firstNonZero;
                for(firstNonZero = 1; firstNonZero < length && coefficients[firstNonZero] == 0; ++firstNonZero) {
                   ;
                }

                if (firstNonZero == length) {
                   this.coefficients = new int[]{0};
                } else {
                   this.coefficients = new int[length - firstNonZero];
                    System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
                }
            } else {
                // When no stripping is needed, the caller's array is kept as is and not copied, so
                // later writes to it change this polynomial.
                this.coefficients = coefficients;
            }

        }
    }

    /**
     * Multiplies by coefficient*x^degree. Each coefficient is scaled and degree zeros are appended
     * at the low end, so {3,1} shifted by 2 gives {3c,c,0,0}.
     */
    public GfPoly multiplyByMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        } else if (coefficient == 0) {
            return this.field.getZero();
        } else {
            int length = this.coefficients.length;
            int[] product = new int[length + degree];

            for(int i = 0; i < length; ++i) {
                product[i] = this.field.multiply(this.coefficients[i], coefficient);
            }

            return new GfPoly(this.field, product);
        }
    }

    /**
     * Returns the internal array itself, so a caller that writes to it changes this polynomial.
     */
    public int[] getCoefficients() {
        return this.coefficients;
    }
}

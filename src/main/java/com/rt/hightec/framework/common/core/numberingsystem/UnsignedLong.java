package com.rt.hightec.framework.common.core.numberingsystem;

import com.rt.hightec.framework.common.core.Exception.ExceptionHandler;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;

/**
 * The Class UnsignedLong.
 */
public class UnsignedLong extends Number {
	
	private static final long serialVersionUID = 1869073455664552213L;
	
	/** The big integer. */
	protected BigInteger bigInteger = BigInteger.ZERO;
	
	/**
	 * Instantiates a new unsigned long.
	 *
	 * @param bytes the bytes
	 * @throws NumberFormatException the number format exception
	 */
	public UnsignedLong(final byte[] bytes) throws NumberFormatException {
		// Signum 1 reads the bytes as an unsigned big-endian magnitude, so all-0xFF bytes give
		// 2^64-1 rather than -1.
		bigInteger = new BigInteger(1, bytes);
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return bigInteger.toString();
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Number#shortValue()
	 */
	@Override
	public short shortValue() {
		return bigInteger.shortValue();
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Number#intValue()
	 */
	@Override
	public int intValue() {
		return bigInteger.intValue();
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Number#longValue()
	 */
	@Override
	public long longValue() {
		return bigInteger.longValue();
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Number#doubleValue()
	 */
	@Override
	public double doubleValue() {
		return bigInteger.doubleValue();
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Number#floatValue()
	 */
	@Override
	public float floatValue() {
		return bigInteger.floatValue();
	}
	
	/**
	 * Parses the value.
	 *
	 * @param value the value
	 * @return the unsigned long
	 */
	public static UnsignedLong parseValue(final Long value) {
		final ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
		final DataOutputStream dataOut = new DataOutputStream(byteOut);
		UnsignedLong unsignedLong = null;
		try {
			// Writes the eight big-endian bytes so a negative long becomes its unsigned value, for
			// example -1 gives 18446744073709551615.
			dataOut.writeLong(value);
			unsignedLong = new UnsignedLong(byteOut.toByteArray());
			byteOut.close();
		} catch (final IOException e) {
			ExceptionHandler.log(e);
		}
		// Null is returned if writing fails.
		return unsignedLong;
	}
	
	/**
	 * Parses the value.
	 *
	 * @param value the value
	 * @return the unsigned long
	 */
	public static UnsignedLong parseValue(final Integer value) {
		// The int is sign-extended first, so -1 gives 2^64-1, not 2^32-1.
		return parseValue(Long.valueOf(value));
	}
	
	/**
	 * Adds the.
	 *
	 * @param number the number
	 */
	public void add(final UnsignedLong number) {
		// Replaces the field, so this object is changed in place; BigInteger itself does not
		// overflow.
		bigInteger = bigInteger.add(number.bigInteger);
	}
	
	/**
	 * Subtract.
	 *
	 * @param number the number
	 */
	public void subtract(final UnsignedLong number) {
		bigInteger = bigInteger.subtract(number.bigInteger);
	}
}

package com.rt.hightec.framework.common.core.numberingsystem;

/**
 * The Class Hex.
 */
public class Hex extends Number {

	private static final long serialVersionUID = 7477369084758000235L;

	/** The Constant HEX_PRAEFIX. */
	private static final String HEX_PRAEFIX = "0x";

	/** The bytes. */
	private final UnsignedLong bytes;

	/** The hex. */
	private String hex;

	/**
	 * Instantiates a new hex.
	 *
	 * @param hex
	 *            the hex
	 */
	public Hex(final String hex) {
		// The string is kept as given, so getHexString returns it unchanged until an arithmetic
		// call rewrites it without the prefix.
		bytes = convertHexStringToDez(hex);
		this.hex = hex;
	}

	/**
	 * Convert hex string to dez.
	 *
	 * @param hexString
	 *            the hex string
	 * @return the unsigned long
	 */
	public static UnsignedLong convertHexStringToDez(final String hexString) {
		// Parsed as unsigned, so values up to 0xffffffffffffffff fit; every "0x" occurrence is
		// removed, not only a leading one.
		return UnsignedLong.parseValue(Long.parseUnsignedLong(hexString.replace(HEX_PRAEFIX, ""), 16));
	}

	/**
	 * Adds the.
	 *
	 * @param hex
	 *            the hex
	 * @return the hex
	 */
	public Hex add(final Hex hex) {
		// The shared UnsignedLong is changed in place, so any other holder of getULong() sees the
		// new value.
		bytes.add(hex.getULong());
		// Stored without the prefix, for example 0x0a plus 0x06 gives "10".
		this.hex = Long.toHexString(bytes.longValue());
		return this;
	}

	/**
	 * Adds the bytes.
	 *
	 * @param number
	 *            the number
	 * @return the hex
	 */
	public Hex addBytes(final UnsignedLong number) {
		bytes.add(number);
		this.hex = Long.toHexString(bytes.longValue());
		return this;
	}

	/**
	 * Subtracting below zero leaves a negative BigInteger, and toHexString then shows its
	 * two's-complement form.
	 */
	public Hex subtractHex(final UnsignedLong number) {
		bytes.subtract(number);
		this.hex = Long.toHexString(bytes.longValue());
		return this;
	}

	/**
	 * Subtract.
	 *
	 * @param hex
	 *            the hex
	 * @return the hex
	 */
	public Hex subtractHex(final Hex hex) {
		bytes.subtract(hex.getULong());
		this.hex = Long.toHexString(bytes.longValue());
		return this;
	}

	/**
	 * Gets the u long.
	 *
	 * @return the u long
	 */
	public UnsignedLong getULong() {
		// Returns the live instance, not a copy.
		return bytes;
	}

	/**
	 * To dez.
	 *
	 * @return the int
	 */
	public int getDecimal() {
		return bytes.intValue();
	}

	/**
	 * Gets the hex.
	 *
	 * @return the hex
	 */
	public String getHexString() {
		if (hex.startsWith(HEX_PRAEFIX)) {
			return hex;
		}
		return HEX_PRAEFIX + hex;
	}

	/**
	 * Smaler than.
	 *
	 * @param hex
	 *            the hex
	 * @return true, if successful
	 */
	public boolean smalerThan(final Hex hex) {
		// Comparisons use signed long values, so they hold only while both values fit below 2^63.
		if (bytes.longValue() < hex.getULong().longValue()) {
			return true;
		}
		return false;
	}

	/**
	 * Smaler eq than.
	 *
	 * @param hex
	 *            the hex
	 * @return true, if successful
	 */
	public boolean smalerEqThan(final Hex hex) {
		if (bytes.longValue() <= hex.getULong().longValue()) {
			return true;
		}
		return false;
	}

	/**
	 * Graeter than.
	 *
	 * @param hex
	 *            the hex
	 * @return true, if successful
	 */
	public boolean graeterThan(final Hex hex) {
		if (bytes.longValue() > hex.getULong().longValue()) {
			return true;
		}
		return false;
	}

	/**
	 * Graeter eq than.
	 *
	 * @param hex
	 *            the hex
	 * @return true, if successful
	 */
	public boolean graeterEqThan(final Hex hex) {
		if (bytes.longValue() >= hex.getULong().longValue()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final Hex other = (Hex) obj;
		// Compares the numeric values, so Hex objects built apart from the same value are equal.
		if (!bytes.bigInteger.equals(other.bytes.bigInteger)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		return bytes.bigInteger.hashCode();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Number#doubleValue()
	 */
	@Override
	public double doubleValue() {
		return bytes.doubleValue();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Number#floatValue()
	 */
	@Override
	public float floatValue() {
		return bytes.floatValue();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Number#intValue()
	 */
	@Override
	public int intValue() {
		return bytes.intValue();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Number#longValue()
	 */
	@Override
	public long longValue() {
		return bytes.longValue();
	}
}

/*
 * Parses and holds a major.minor.patch version with an optional fourth part, a qualifier of the
 * form revision_date, and compares versions by their three numbers only. The string constructor
 * splits on dots and passes a fourth part to initQualifier. initQualifier fills the revision and
 * build date, or drops a malformed qualifier from versionText. The numeric constructors build
 * versionText directly and append the qualifier when one is given. equals, hashCode, compareTo,
 * isSmalerThan and isGreaterThen ignore the qualifier.
 */
package com.rt.hightec.framework.common.core.version;

import com.rt.hightec.framework.common.CommonFrameworkPlugin;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

public class VersionInfo implements Comparable<VersionInfo> {
	
	public static final String MAIN_BUILD_DATE_KEY = "1.2.0.3961-201107110901";
	public static final String BUILD_REVISION_KEY = "htc-revision";
	public static final String BUILD_DATE_KEY = "htc-builddate";
	
	public static final String BUILD_QUALIFIER_KEY = BUILD_REVISION_KEY+"_"+BUILD_DATE_KEY;
	
	private String versionText;
	private int major_release;
	private int minor_release;
	private int patch_level;
	private Long revision;
	private Date builddate;
	
	private String qualifier;
	
	/**
	 * Set to false only by initVersion, when the text has neither three nor four dot-separated
	 * parts; the numbers then stay zero.
	 */
	private boolean isValid = true;


	public VersionInfo(String version) {
		this.versionText = version;
		initVersion();
	}
	
	public VersionInfo(int major, int minor, int patch_level, String qualifier) {
		this(major, minor, patch_level);
		
		// The suffix is appended before initQualifier runs, so a malformed qualifier can be
		// removed from versionText again.
		versionText += "."+qualifier;
		this.qualifier = qualifier;
		
		initQualifier(qualifier);
	}
	
	private void initVersion() {
		
		// This exact text is treated as version 10.0.0 before parsing.
		if (versionText.equals(MAIN_BUILD_DATE_KEY)) {
			versionText = "10.0.0";
		}
		
		StringTokenizer tokenizer = new StringTokenizer(versionText, ".");
		// Counted before any nextToken call, because countTokens counts only the tokens not yet
		// returned.
		boolean hasQualifier = tokenizer.countTokens() == 4;
		
		if (tokenizer.countTokens() != 3 && tokenizer.countTokens() != 4) {
			isValid = false;
		} else {
			// Integer.parseInt throws NumberFormatException for a non-numeric part, and that
			// exception leaves the constructor.
			major_release = Integer.parseInt(tokenizer.nextToken());
			minor_release = Integer.parseInt(tokenizer.nextToken());
			patch_level = Integer.parseInt(tokenizer.nextToken());
			
			if (hasQualifier) {
				this.qualifier = tokenizer.nextToken();
				
				initQualifier(qualifier);
			}
		}
	}
	
	private void initQualifier(String qualifier) {
		StringTokenizer tokenizer = new StringTokenizer(qualifier, "_");
		if (tokenizer.countTokens() == 2) {
			try {
				this.revision = Long.parseLong(tokenizer.nextToken());
				this.builddate = convertStringToDate(tokenizer.nextToken());
			} catch (Exception e) {
				this.versionText = this.versionText.replace("."+qualifier, "");
			}
		} else {
			this.versionText = this.versionText.replace("."+qualifier, "");
		}
	}
	
	public VersionInfo(int major, int minor, int patch_level, Long revision, Date builddate) {
		this(major, minor, patch_level);
		
		this.revision = revision;
		this.builddate = builddate;
		
		// Only a complete pair extends versionText; if either is null, the text stays
		// major.minor.patch while the fields keep the given values.
		if (revision != null && builddate != null) {
			versionText += "."+revision+"_"+convertDate(builddate);
		}
	}

	public VersionInfo(int major_release, int minor_release, int patch_level) {
		this.major_release = major_release;
		this.minor_release = minor_release;
		this.patch_level = patch_level;
		versionText = major_release+"."+minor_release+"."+patch_level;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + major_release;
		result = prime * result + minor_release;
		result = prime * result + patch_level;
		// The qualifier is left out, as equals ignores it; the 1000 wildcard still hashes by its
		// numbers.
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		VersionInfo other = (VersionInfo) obj;
		
		// major release 1000 matches any version
		if (major_release == 1000 || other.major_release == 1000) {
			return true;
		}

		if (major_release != other.major_release) {
			return false;
		}
		if (minor_release != other.minor_release) {
			return false;
		}
		if (patch_level != other.patch_level) {
			return false;
		}
		return true;
	}

	public String getVersionText() {
		return versionText;
	}
	
	public int getMajor_release() {
		return major_release;
	}

	public int getMinor_release() {
		return minor_release;
	}

	public int getPatch_level() {
		return patch_level;
	}

	public boolean isValid() {
		return isValid;
	}

	@Override
	public int compareTo(VersionInfo other) {
		
		// Compares major, then minor, then patch. Unlike equals, this gives major 1000 no special
		// treatment, so 1000.0.0 sorts after 5.1.2.
		int compareMajorRelease = compareInteger(major_release, other.getMajor_release());
		
		if (compareMajorRelease != 0) {
			return compareMajorRelease;
		}
		
		int compareMinorRelease = compareInteger(minor_release, other.getMinor_release());
		
		if (compareMinorRelease != 0) {
			return compareMinorRelease;
		}
		
		int comparePatchLevel = compareInteger(patch_level, other.getPatch_level());
		
		if (comparePatchLevel != 0) {
			return comparePatchLevel;
		}

		return 0;
	}
	
	private int compareInteger(int one, int two) {
		return Integer.compare(one, two);
	}

	public String getQualifier() {
		return qualifier;
	}
	
	public static String convertDate(Date date) {
		if (date == null) {
			return null;
		}
		
		// Uses the default time zone and locale, so the same Date can format differently on
		// another machine.
		Calendar calendar = Calendar.getInstance();
		
		calendar.setTime(date);
		
		StringBuffer buffer = new StringBuffer();
		
		buffer.append(calendar.get(Calendar.YEAR));
		// Calendar months start at 0, hence the +1; month 0 becomes "01".
		buffer.append(convertDateElement(calendar.get(Calendar.MONTH)+1));
		buffer.append(convertDateElement(calendar.get(Calendar.DATE)));
		
		return buffer.toString();
	}
	
	public static Date convertStringToDate(String date) throws VersionInfoException {
		if (date == null) {
			return null;
		}
		
		// Needs exactly eight characters, read as a four-digit year, a two-digit month and a
		// two-digit day. The month is made zero-based for GregorianCalendar. Non-digit characters
		// throw NumberFormatException instead of VersionInfoException.
		if (date.length() == 8) {
			int year = Integer.parseInt(date.substring(0,4));
			int month = Integer.parseInt(date.substring(4, 6))-1;
			int day = Integer.parseInt(date.substring(6,8));
			
			GregorianCalendar gregorianCalendar = new GregorianCalendar(year, month, day);
			
			return gregorianCalendar.getTime();
		} else {
			throw new VersionInfoException(date + " "+CommonFrameworkPlugin.getDefault().getTranslation("version.date.has.no.valid.format"));
		}
	}
	
	private static String convertDateElement(int dateElement) {
		String element = String.valueOf(dateElement);
		
		// Pads single digits, so 7 becomes "07".
		if (element.length() < 2) {
			element = "0" + dateElement;
		}
		
		return element;
	}
	
	public Long getRevision() {
		return revision;
	}
	
	public Date getBuilddate() {
		return builddate;
	}

	public boolean isSmalerThan(VersionInfo version) {
		// Equal versions, including any pair where one side has major 1000, are never smaller.
		// Otherwise the first differing number decides, so 1.4.9 is smaller than 1.5.0.
		if (this.equals(version)) {
			return false;
		}
		
		if (this.major_release != version.major_release) {
			return this.major_release < version.major_release;
		}
		
		if (this.minor_release != version.minor_release) {
			return this.minor_release < version.minor_release;
		}
		
		return this.patch_level < version.patch_level;
	}
	
	public boolean isGreaterThen(VersionInfo version) {
		// Greater means neither smaller nor equal, so a major of 1000 on either side yields false.
		if (isSmalerThan(version) || equals(version)) {			
			return false;
		}
		return true;
	}
}

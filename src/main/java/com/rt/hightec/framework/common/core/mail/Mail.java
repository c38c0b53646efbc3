package com.rt.hightec.framework.common.core.mail;

import com.rt.hightec.framework.common.CommonFrameworkPlugin;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;


/**
 * The Class Mail.
 */
public class Mail {

	/**
	 * Send mail home.
	 *
	 * @param subject
	 *            the subject
	 * @param body
	 *            the body
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 * @throws URISyntaxException
	 *             the URI syntax exception
	 */
	public static void sendMailHome(String subject, String body) throws IOException, URISyntaxException {
		// The recipient address is read from the plugin configuration under "mail.std.home.adr";
		// the mail is only composed in the desktop client, never sent directly.
		sendMail(CommonFrameworkPlugin.getDefault().getConfigElement("mail.std.home.adr"), subject,
				new StringBuffer(body));
	}

	/**
	 * Send mail.
	 *
	 * @param to
	 *            the to
	 * @param subject
	 *            the subject
	 * @param body
	 *            the body
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 * @throws URISyntaxException
	 *             the URI syntax exception
	 */
	public static void sendMail(final String to, final String subject, final StringBuffer body)
			throws IOException, URISyntaxException {
		// Subject and body are percent-encoded, so spaces and reserved characters such as '&', '?'
		// or '#' in them reach the mail client as text.
		Desktop.getDesktop().mail(new URI("mailto:" + to + "?subject=" + encode(subject) + "&body=" + encode(body.toString())));
	}

	/** Percent-encodes a mailto field value as UTF-8; a space becomes %20, not '+'. */
	private static String encode(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20");
	}

	/**
	 * The main method.
	 *
	 * @param args
	 *            the arguments
	 */
	public static void main(String[] args) {
		try {
			// Manual entry point that opens a mail draft with fixed text; exceptions are only
			// printed.
			Mail.sendMailHome("Licensing", "dsdgsdfgfsdf");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}
}

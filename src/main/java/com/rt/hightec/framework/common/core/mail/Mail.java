package com.rt.hightec.framework.common.core.mail;

import com.rt.hightec.framework.common.CommonFrameworkPlugin;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URISyntaxException;

import org.eclipse.core.runtime.URIUtil;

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
		// Subject and body are concatenated unencoded, so spaces or reserved characters such as
		// '&' or '?' in them must be acceptable to URIUtil.fromString and the mail client.
		Desktop.getDesktop().mail(URIUtil.fromString("mailto:" + to + "?subject=" + subject + "&body=" + body.toString()));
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

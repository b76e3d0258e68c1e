/*
 * Stand-in for the host framework (the Norvora client): formats localized messages. The host's
 * message catalogue is not here, so the text comes back as it is given.
 */
package norvora.util.client.domain.convert;

public class LocalizedMessageConverter extends SvrStringConverter {
}

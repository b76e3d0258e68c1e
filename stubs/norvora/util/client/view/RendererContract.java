/*
 * Stand-in for the host framework (the Norvora client): the contract a renderer is called under.
 * No renderer here reads it.
 */
package norvora.util.client.view;

public class RendererContract {
}

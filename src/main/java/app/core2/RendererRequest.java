/*
 * Request record pairing an id with a source type; renderer is always ComponentType.RENDERER.
 */
package app.core2;

public final class RendererRequest {
	public final String id;
	public final ComponentType source;
	public final ComponentType renderer;

	public RendererRequest(String id, ComponentType source) {
		super();
		this.renderer = ComponentType.RENDERER;
		this.id = id;
		this.source = source;
	}
}

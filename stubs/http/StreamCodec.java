// Stand-in for OkHttp's internal ExchangeCodec (no public form): encodes requests, decodes responses.
package http;

/**
 * Empty here; OkHttp's ExchangeCodec declares the encode and decode methods.
 */
public interface StreamCodec {
}

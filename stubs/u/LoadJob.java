// Stand-in for Glide's package-private EngineJob (a load the engine runs).
package u;

public class LoadJob {
}

// Stand-in for a server's world (stubs/): it has a name and prints explosions; no blocks are simulated.
package standin;

import org.bukkit.World;

class StandinWorld implements World {

    private final StandinServer server;
    private final String name;

    StandinWorld(StandinServer server, String name) {
        this.server = server;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Unlike Bukkit, setFire and breakBlocks are ignored here.
     */
    @Override
    public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
        server.print(name, "explosion at " + x + " " + y + " " + z + ", power " + power);
        return true;
    }
}

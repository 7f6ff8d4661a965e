package tk.cynetix.utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/**
 * Writes a location as one line, "world;x;y;z;yaw;pitch", for the yml files, and reads it back;
 * null stays null both ways.
 */
public class LocationUtil {

    public static String getString(Location location) {
        if (location == null) return null;
        // A world at x 10, y 64, z 10 with yaw and pitch 0 gives "world;10.0;64.0;10.0;0.0;0.0".
        return location.getWorld().getName() + ";" + location.getX() + ";" + location.getY() + ";" + location.getZ()
                + ";" + location.getYaw() + ";" + location.getPitch();
    }

    public static Location getLocation(String string) {
        if (string == null) return null;
        String[] parts = string.split(";");
        // Fewer than six parts throws ArrayIndexOutOfBoundsException; an unknown world name gives
        // a location with a null world.
        return new Location(Bukkit.getWorld(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]),
                Double.parseDouble(parts[3]), Float.parseFloat(parts[4]), Float.parseFloat(parts[5]));
    }
}

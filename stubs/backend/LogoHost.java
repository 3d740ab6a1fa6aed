// Stand-in for the logo and banner host (/logos/<name>.<ext>): a one-colour PNG, its colour taken from
// the name, for every channel, team and banner of the data files; 404 for any other name.
package backend;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import javax.imageio.ImageIO;

final class LogoHost implements HttpHandler {
    private final Set<String> names = new HashSet<>();

    LogoHost(StubBackend backend) {
        for (JsonElement s : backend.channels.getAsJsonArray("streams")) {
            names.add(StubBackend.logoName(s.getAsJsonObject().get("name").getAsString()));
        }
        for (JsonElement g : backend.scoreboard) {
            names.add(StubBackend.logoName(g.getAsJsonObject().get("home").getAsString()));
            names.add(StubBackend.logoName(g.getAsJsonObject().get("away").getAsString()));
        }
        for (JsonElement b : backend.app.getAsJsonArray("banners")) {
            names.add(StubBackend.logoName(base(b.getAsString().substring("logos/".length()))));
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String name = StubBackend.logoName(base(exchange.getRequestURI().getPath().substring("/logos/".length())));
        if (!names.contains(name)) {
            StubBackend.send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        BufferedImage image = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(new Color(name.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 96, 64);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        StubBackend.send(exchange, 200, "image/png", png.toByteArray());
    }

    private static String base(String file) {
        int dot = file.lastIndexOf('.');
        return dot < 0 ? file : file.substring(0, dot);
    }
}

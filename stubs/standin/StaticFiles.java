/*
 * Part of the stand-in for the app's remote servers (see StandInServer): the plain files those
 * servers hand out - objects in the object storage, the app download, the invoice FAQ page,
 * invoice PDF/image links, banner images and pages, and the web pages that the pay links open.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Maps GET paths to canned answers: files under the object-storage folder are read from disk, and
 * only from inside it, while the download, FAQ, invoice, banner and pay paths get fixed or
 * generated bodies.
 */
final class StaticFiles {

    /** 1x1 PNG. */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private StaticFiles() {
    }

    static String ossDir() {
        return System.getProperty("standin.oss.dir", System.getProperty("java.io.tmpdir") + File.separator + "standin-oss");
    }

    /** Answers a GET for a file path; false when the path is not a file path. */
    static boolean serve(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("/oss/")) {
            File root = new File(ossDir()).getCanonicalFile();
            File f = new File(root, path.substring(5)).getCanonicalFile();
            if (!f.getPath().startsWith(root.getPath() + File.separator) || !f.isFile()) {
                StandInServer.send(ex, 404, "text/plain", "no such object".getBytes(StandardCharsets.UTF_8));
            } else {
                try (InputStream in = new FileInputStream(f)) {
                    StandInServer.send(ex, 200, type(f.getName()), StandInServer.readAll(in));
                }
            }
            return true;
        }
        if (path.equals("/download/app.apk")) {
            // Sends a short fixed text under the APK content type, not an installable Android
            // package.
            StandInServer.send(ex, 200, "application/vnd.android.package-archive",
                    "PK stand-in apk for the upgrade download".getBytes(StandardCharsets.UTF_8));
            return true;
        }
        if (path.equals("/faq/invoice.html")) {
            html(ex, "发票常见问题", "<h3>1. 什么时候可以开票？</h3><p>订单完成并支付后即可申请开票。</p>"
                    + "<h3>2. 电子发票多久送达？</h3><p>申请后发送至您填写的邮箱，也可在开票历史中下载。</p>"
                    + "<h3>3. 发票抬头填错怎么办？</h3><p>请在发票抬头管理中修改后重新申请，或联系客服。</p>");
            return true;
        }
        if (path.startsWith("/invoice/") && path.endsWith(".pdf")) {
            String id = path.substring(9, path.length() - 4);
            StandInServer.send(ex, 200, "application/pdf", pdf("Invoice " + id.replaceAll("[^\\w-]", "")));
            return true;
        }
        if ((path.startsWith("/invoice/") || path.startsWith("/banner/")) && path.endsWith(".png")) {
            StandInServer.send(ex, 200, "image/png", PNG);
            return true;
        }
        if (path.startsWith("/banner/") && path.endsWith(".html")) {
            html(ex, "活动", "<p>活动页 " + path.substring(8, path.length() - 5).replaceAll("[^\\w-]", "") + "</p>");
            return true;
        }
        if (path.startsWith("/pay/") && path.endsWith(".html")) {
            // Every pay link gets the same static page saying payment is unavailable, so no
            // payment or authorization ever happens.
            html(ex, "支付", "<p>支付服务不可用：本地替身服务器不会完成支付或授权。</p>");
            return true;
        }
        return false;
    }

    private static void html(HttpExchange ex, String title, String body) throws IOException {
        String s = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>";
        StandInServer.send(ex, 200, "text/html;charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private static String type(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".pdf")) return "application/pdf";
        return "application/octet-stream";
    }

    /** A one-page PDF that shows one line of text. */
    private static byte[] pdf(String text) {
        String stream = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] off = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            off[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : off) sb.append(String.format("%010d 00000 n \n", o));
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}

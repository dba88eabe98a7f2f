/*
 * Stand-in for the app's REST server (not the real one), JDK only. It keeps users, redeem codes,
 * transactions and uploaded images in memory, seeded from seed.txt beside this file, and answers
 * every call of Service.ApiInterface from that state. Balances are whole rupees.
 *
 * Start: java stubs/server/stubserver/ApiServer.java [port] [seed file]   (8080 and seed.txt)
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ApiServer {

    public static final String DEFAULT_SEED = "stubs/server/stubserver/seed.txt";

    static class User {
        String id, mobile, password, name, email = "", address = "", gender = "", image = "", upiImage = "",
                bankName = "", accNumber = "", ifscCode = "";
        int balance, totalRedeems;
        boolean forcePasswordChange;
        final List<Map<String, Object>> transactions = new ArrayList<>();
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    /** Codes not yet redeemed, with their value in rupees. */
    private final Map<String, Integer> codes = new HashMap<>();
    private final Set<String> redeemedCodes = new HashSet<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final HttpServer server;

    /**
     * Seed lines, tab-separated: "user id mobile password name balance force(0/1)" and
     * "code CODE value". Lines starting with # are comments.
     */
    public ApiServer(int port, Path seed) throws IOException {
        for (String line : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (f[0].equals("user")) {
                User user = new User();
                user.id = f[1];
                user.mobile = f[2];
                user.password = f[3];
                user.name = f[4];
                user.balance = Integer.parseInt(f[5]);
                user.forcePasswordChange = f[6].equals("1");
                users.put(user.id, user);
            } else if (f[0].equals("code")) {
                codes.put(f[1], Integer.parseInt(f[2]));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                Paths.get(args.length > 1 ? args[1] : DEFAULT_SEED));
        System.out.println("Stand-in server on http://127.0.0.1:" + server.port() + "/");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (path.startsWith("uploads/") && uploads.containsKey(path.substring(8))) {
            send(exchange, 200, "image/jpeg", uploads.get(path.substring(8)));
            return;
        }
        Map<String, Object> answer;
        if (path.equals("upload_image")) {
            answer = upload(exchange, body);
        } else if (path.equals("login")) {
            answer = login(form(body));
        } else {
            Map<String, String> form = form(body);
            User user = users.get(form.getOrDefault("user_id", ""));
            answer = user == null ? status("0", "User not found") : call(path, user, form, baseUrl(exchange));
        }
        if (answer == null) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json; charset=utf-8", json(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Map<String, Object> login(Map<String, String> form) {
        for (User user : users.values()) {
            if (user.mobile.equals(form.get("mobile")) && user.password.equals(form.get("password"))) {
                Map<String, Object> answer = status("1", "Signed in");
                answer.put("user_id", user.id);
                return answer;
            }
        }
        return status("0", "Invalid mobile number or password");
    }

    private Map<String, Object> call(String path, User user, Map<String, String> form, String baseUrl) {
        switch (path) {
            case "get_profile": {
                Map<String, Object> answer = status("1", "Profile");
                answer.put("account_details", profile(user, baseUrl));
                return answer;
            }
            case "add_transaction": {
                String code = form.getOrDefault("code", "").trim();
                if (redeemedCodes.contains(code)) {
                    return status("0", "This code has already been redeemed");
                }
                Integer value = codes.remove(code);
                if (value == null) {
                    return status("0", "Invalid code");
                }
                redeemedCodes.add(code);
                user.balance += value;
                user.totalRedeems += value;
                record(user, "credit", String.valueOf(value), "Code " + code + " redeemed");
                return status("1", "₹" + value + " added to your wallet");
            }
            case "transaction_list": {
                Map<String, Object> answer = status("1", "Transactions");
                answer.put("master_list", user.transactions);
                return answer;
            }
            case "withdraw_request": {
                // The app sends the total (amount plus fee) and the fee; the wallet pays the amount.
                double total = Double.parseDouble(form.getOrDefault("amount", "0"));
                int amount = (int) Math.round(total - Double.parseDouble(form.getOrDefault("transfer_fee", "0")));
                if (amount <= 0 || amount > user.balance) {
                    return status("0", "Insufficient wallet balance");
                }
                user.balance -= amount;
                record(user, "withdraw", form.get("amount"), "Withdrawal request");
                return status("1", "Withdrawal request submitted");
            }
            case "change_password":
                if (!user.password.equals(form.get("current_password"))) {
                    return status("0", "Current password is incorrect");
                }
                user.password = form.get("new_password");
                user.forcePasswordChange = false;
                return status("1", "Password changed");
            case "update_upi_image":
                if (!uploads.containsKey(form.getOrDefault("upi_image", ""))) {
                    return status("0", "Please upload a UPI image first");
                }
                user.upiImage = form.get("upi_image");
                return status("1", "UPI image updated");
            case "update_bank_account":
                user.bankName = form.getOrDefault("bank_name", "");
                user.accNumber = form.getOrDefault("acc_number", "");
                user.ifscCode = form.getOrDefault("ifsc_code", "");
                if (user.bankName.isEmpty() || user.accNumber.isEmpty() || user.ifscCode.isEmpty()) {
                    return status("0", "Please fill in all bank details");
                }
                return status("1", "Bank details updated");
            case "update_profile":
                user.email = form.getOrDefault("email", "");
                user.image = form.getOrDefault("image", "");
                user.name = form.getOrDefault("name", "");
                user.gender = form.getOrDefault("gender", "");
                user.address = form.getOrDefault("address", "");
                return status("1", "Profile updated");
            default:
                return null;
        }
    }

    private Map<String, Object> profile(User user, String baseUrl) {
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("name", user.name);
        details.put("email", user.email);
        details.put("address", user.address);
        details.put("gender", user.gender);
        details.put("image", user.image);
        details.put("profile_image_url", baseUrl);
        details.put("profile_image_full_url", user.image.isEmpty() ? "" : baseUrl + user.image);
        details.put("upi_image", user.upiImage);
        details.put("upi_image_url", baseUrl);
        details.put("upi_image_full_url", user.upiImage.isEmpty() ? "" : baseUrl + user.upiImage);
        details.put("wallet_balance", String.valueOf(user.balance));
        details.put("total_redeems", String.valueOf(user.totalRedeems));
        details.put("total_transactions", String.valueOf(user.transactions.size()));
        details.put("force_password_change", user.forcePasswordChange ? "1" : "0");
        details.put("bank_name", user.bankName);
        details.put("acc_number", user.accNumber);
        details.put("ifsc_code", user.ifscCode);
        return details;
    }

    private void record(User user, String type, String amount, String notes) {
        Map<String, Object> transaction = new LinkedHashMap<>();
        transaction.put("type", type);
        transaction.put("amount", amount);
        transaction.put("notes", notes);
        transaction.put("date", new SimpleDateFormat("dd MMM yyyy, HH:mm").format(new Date()));
        user.transactions.add(0, transaction);
    }

    /** Stores the first file part of a multipart body under the part's field name. */
    private Map<String, Object> upload(HttpExchange exchange, byte[] body) {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int headers = text.indexOf("filename=\"");
        if (at < 0 || headers < 0) {
            return status("0", "No image received");
        }
        String boundary = "\r\n--" + type.substring(at + 9).replace("\"", "");
        int fieldAt = text.lastIndexOf("name=\"", headers) + 6;
        String field = text.substring(fieldAt, text.indexOf('"', fieldAt));
        int start = text.indexOf("\r\n\r\n", headers) + 4;
        int end = text.indexOf(boundary, start);
        if (start < 4 || end <= start) {
            return status("0", "Empty image");
        }
        String name = field + "_" + (uploads.size() + 1) + ".jpg";
        uploads.put(name, text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1));
        Map<String, Object> answer = status("1", "Image uploaded");
        answer.put("file_name", name);
        answer.put("file_url", baseUrl(exchange) + name);
        return answer;
    }

    private static String baseUrl(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/uploads/";
    }

    private static Map<String, Object> status(String status, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("message", message);
        return answer;
    }

    private static Map<String, String> form(byte[] body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    @SuppressWarnings("unchecked")
    private static String json(Object value) {
        if (value instanceof Map) {
            StringBuilder out = new StringBuilder("{");
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                out.append(out.length() > 1 ? "," : "").append(json(entry.getKey())).append(':').append(json(entry.getValue()));
            }
            return out.append('}').toString();
        }
        if (value instanceof List) {
            StringBuilder out = new StringBuilder("[");
            for (Object item : (List<Object>) value) {
                out.append(out.length() > 1 ? "," : "").append(json(item));
            }
            return out.append(']').toString();
        }
        StringBuilder out = new StringBuilder("\"");
        for (char c : String.valueOf(value).toCharArray()) {
            out.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return out.append('"').toString();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

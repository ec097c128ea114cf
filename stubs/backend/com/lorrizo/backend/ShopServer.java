/*
 * Stand-in for the shop server the app talks to, which can't be had here: the JSON API under
 * /ShopApi/webservice_v1/v1/ (every path of com.lorrizo.network.ApiService), the terms, policy,
 * about and delivery pages the app opens, order invoices and one placeholder image for every image
 * URL it hands out. It reads its data from one JSON file (system property shop.data, default
 * stubs/backend/shop-data.json), keeps every change in memory and computes counts, totals,
 * discounts, pallet factors and pages from that data. POST bodies are read as JSON, as the app
 * sends them. Start: ShopServer.start(port) from a test (0 = a free port), or main with the port
 * from the system property shop.port (default 8080).
 */
package com.lorrizo.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ShopServer {

    static final String API = "/ShopApi/webservice_v1/v1/";
    static final String[] STATUS_NAMES = {"", "Placed", "Confirmed", "Dispatched", "Delivered", "Cancelled"};
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter ARRIVAL = DateTimeFormatter.ofPattern("yyyy-M-d");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Object NOT_FOUND = new Object();
    /** The pages the app opens in a WebView, and the text each shows. */
    static final Map<String, String> PAGES = Map.of(
            "/StoreNew/admin/viewTermsAndConditions.php", "terms",
            "/StoreNew/admin/viewPrivacyPolicy.php", "policy",
            "/StoreNew/admin/about_vic", "about",
            "/LorriZoNew/admin/deliveryTerms", "delivery");

    // The data file's shape; the lists and the accounts' carts and favourites are the state.
    public static class Data {
        public Settings settings;
        public Map<String, String> texts;
        public Map<String, String> contact;
        public List<Country> countries;
        public List<Category> categories;
        public List<Product> products;
        public SpotCategory spotlight_category;
        public List<Spotlight> spotlights;
        public List<Promo> promo_codes;
        public List<Account> accounts;
        public List<Address> addresses;
        public List<Order> orders;
        public List<Notification> notifications;
    }

    public static class Settings {
        public double min_euro, min_pallet, volume_discount_from, volume_discount_percent;
        public int show_price, page_size, min_arrival_days;
        public boolean maintenance;
        public String header_text;
    }

    public static class Country { public int id; public String name, code; public List<City> cities; }
    public static class City { public int id; public String name; }
    public static class Category { public int id; public String name, banner_text; }
    public static class Product {
        public int id, category, pallet_factor;
        public String code, name, net_weight, origin, remark, description;
        public double price;
    }
    public static class SpotCategory { public int id; public String name, font, banner_text; public List<Integer> products; }
    public static class Spotlight { public int id, product; public String name, text, recipe; }
    public static class Promo { public String code; public double percent, amount, min_amount; public boolean active; }
    public static class Account {
        public int id, employee_of, emp_can_place_order, push_notification;
        public String email, password, contact_person, restaurant_name, company, phone;
        public String country_code, city, other_country, other_city;
        public boolean approved;
        public LinkedHashMap<Integer, Integer> cart = new LinkedHashMap<>();
        public LinkedHashSet<Integer> favourites = new LinkedHashSet<>();
    }
    public static class Address {
        public int id, user, country_id, city_id, billing, shipping;
        public String company_name, restaurant_name, street, additional_info, pincode;
    }
    public static class Line { public int product, qty; public double price; }
    public static class Order {
        public int id, user, address_id, status;
        public String order_date, arrival_date, special_req;
        public List<Line> lines;
        public double total, discount, promo_discount, payable;
    }
    public static class Notification {
        public int id, user, product_id, is_spotlight;
        public String title, msg, datetime;
        public boolean read;
    }

    /** Totals of a set of lines, as the cart, checkout and orders show them. */
    static class Sum { double total, discount, pallet; int lines, qty; }

    public Data data;
    /** Every feedback received, as sent: user_id, feedback, rating. */
    public final List<JsonObject> feedback = new ArrayList<>();
    private final Map<String, Integer> keys = new HashMap<>();
    /** The last code sent to each e-mail address (lower case), as the mail would deliver it. */
    public final Map<String, String> otps = new HashMap<>();
    private final Map<Integer, String> appliedPromo = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final byte[] image = placeholderPng();
    private HttpServer http;

    /** Starts the stand-in on 127.0.0.1 at the given port, 0 for a free one. */
    public static ShopServer start(int port) throws IOException {
        ShopServer server = new ShopServer();
        server.reset();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = start(Integer.getInteger("shop.port", 8080));
        System.out.println("Shop stand-in running at " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Reloads the data file and forgets every change, key and OTP. */
    public synchronized void reset() throws IOException {
        String file = System.getProperty("shop.data", "stubs/backend/shop-data.json");
        data = gson.fromJson(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8), Data.class);
        for (Order o : data.orders) {
            for (Line l : o.lines) l.price = product(l.product).price;
            Sum s = sum(o.lines);
            o.total = s.total;
            o.discount = s.discount;
            o.payable = round(s.total - s.discount);
        }
        keys.clear();
        otps.clear();
        appliedPromo.clear();
        feedback.clear();
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            if (path.startsWith(API)) {
                List<String> parts = new ArrayList<>();
                for (String s : path.substring(API.length()).split("/")) {
                    parts.add(URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8));
                }
                Map<String, String> p = new HashMap<>();
                for (int i = 1; i + 1 < parts.size(); i += 2) p.put(parts.get(i), parts.get(i + 1));
                JsonObject body = new JsonObject();
                if (ex.getRequestMethod().equals("POST")) {
                    String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    JsonElement e = text.isBlank() ? null : JsonParser.parseString(text);
                    if (e != null && e.isJsonObject()) body = e.getAsJsonObject();
                }
                Object res = api(parts.get(0), p, body, ex.getRequestHeaders().getFirst("Authorization"), base);
                if (res == null) {
                    send(ex, 401, "application/json", gson.toJson(fail("Unauthorized")).getBytes(StandardCharsets.UTF_8));
                } else if (res == NOT_FOUND) {
                    send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", gson.toJson(res).getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("/images/")) {
                send(ex, 200, "image/png", image);
            } else if (path.startsWith("/invoice/")) {
                send(ex, 200, "text/html; charset=utf-8", invoice(path.substring(9)).getBytes(StandardCharsets.UTF_8));
            } else {
                String text = data.texts.get(PAGES.getOrDefault(path, ""));
                if (text == null) send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "text/html; charset=utf-8", page(text).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- API ----

    /** Answers one API call; null means 401 and NOT_FOUND an unknown call. */
    private Object api(String name, Map<String, String> p, JsonObject b, String key, String base) {
        switch (name) {
            case "sentOtp": return sendOtp(str(b, "email"), false);
            case "forgotpass": return sendOtp(str(b, "email"), true);
            case "signup": return signup(b);
            case "login": return login(b);
            case "resetpass": return resetPass(b);
            case "countryList": return countries();
            case "CityList": return cities(num(p, "country_id"));
            case "t&c": return ok(data.texts.get("terms"));
            case "privacyPolicy": return ok(data.texts.get("policy"));
            case "maintenance_text": return ok(data.texts.get("maintenance"));
        }
        Account me = key == null ? null : account(keys.getOrDefault(key, 0));
        if (me == null) return null;
        Account owner = owner(me);
        switch (name) {
            case "logout":
                keys.remove(key);
                return ok("You are logged out");
            case "contact": {
                Map<String, Object> r = ok("Contact details");
                r.put("phone", data.contact.get("phone"));
                r.put("email", data.contact.get("email"));
                r.put("whatsapp", data.contact.get("whatsapp"));
                return r;
            }
            case "categoryList": return categories(me, owner, base);
            case "productList": return productPage(num(p, "category_id"), 0, num(p, "page"), owner, base);
            case "spotlightCategoryProductlist": return productPage(0, num(p, "category_id"), num(p, "page"), owner, base);
            case "productDetails": return productDetail(num(p, "product_id"), p.get("encrypted_id"), owner, base);
            case "searchProduct": return searchProducts(p.getOrDefault("product", ""), owner, base);
            case "favouriteList": return favourites(owner, base);
            case "addToFavourite": return favourite(owner, num(p, "product_id"), num(p, "status"));
            case "OneSpotlight": return homeSpotlight(base);
            case "ListSpotlight": return spotlights("", owner, base);
            case "searchSpotLight": return spotlights(p.getOrDefault("spotlight", ""), owner, base);
            case "SpotlightDetails": return spotlightDetail(num(p, "spotlight_id"), owner, base);
            case "AddtoCart": return setQty(owner, num(b, "product_id"), null, "Product added to your cart");
            case "DeleteCart": return setQty(owner, num(b, "product_id"), num(b, "quantity"), "Cart updated");
            case "ClearCart":
                owner.cart.clear();
                return ok("Your cart is empty now");
            case "cartDetails": return cart(owner, base);
            case "checkoutDetails": return checkout(owner);
            case "promocode": return promo(owner, str(b, "promo_code"));
            case "orderPlace": return placeOrder(me, owner, b);
            case "orderList": return orders(owner, base);
            case "orderDetails": return orderDetail(owner, num(p, "order_id"), base);
            case "copyOrder": return copyOrder(owner, num(b, "order_id"));
            case "userAddress": return addresses(owner);
            case "addAddress": return saveAddress(owner, b, null);
            case "updateAddress": {
                Address a = address(owner, num(b, "address_id"));
                return a == null ? fail("Address not found") : saveAddress(owner, b, a);
            }
            case "DeleteAddress": return deleteAddress(owner, num(p, "address_id"));
            case "listEmployee": return employees(owner);
            case "addEmployee": return saveEmployee(owner, b, null);
            case "updateEmployee": {
                Account e = employee(owner, num(b, "emp_id"));
                return e == null ? fail("Employee not found") : saveEmployee(owner, b, e);
            }
            case "deleteEmployee": return deleteEmployee(owner, num(p, "emp_id"));
            case "NotificationList": return notifications(me);
            case "NotificationCount": {
                Map<String, Object> r = ok("");
                r.put("unread", data.notifications.stream().filter(n -> n.user == owner.id && !n.read).count());
                return r;
            }
            case "ClearNotification":
                return data.notifications.removeIf(n -> n.user == owner.id && n.id == num(p, "Notification_ID"))
                        ? ok("Notification cleared") : fail("Notification not found");
            case "EnableDisablePushNotification": {
                me.push_notification = me.push_notification == 1 ? 0 : 1;
                Map<String, Object> r = ok(me.push_notification == 1 ? "Push notifications on" : "Push notifications off");
                r.put("push_notification", me.push_notification);
                return r;
            }
            case "sendFeedback":
                if (str(b, "feedback").isBlank()) return fail("Please write your feedback");
                feedback.add(b);
                System.out.println("Feedback from user " + owner.id + ": " + b);
                return ok("Thank you for your feedback");
        }
        return NOT_FOUND;
    }

    private Object sendOtp(String email, boolean forgot) {
        Account a = accountByEmail(email);
        if (forgot && a == null) return fail("No account uses this e-mail address");
        if (!forgot && a != null) return fail("This e-mail address is already registered");
        String otp = String.valueOf(1000 + random.nextInt(9000));
        otps.put(email.toLowerCase(Locale.ROOT), otp);
        System.out.println("Mail to " + email + ": your code is " + otp);
        return ok("We sent a code to " + email);
    }

    private Object signup(JsonObject b) {
        if (str(b, "email").isBlank() || str(b, "password").isEmpty()) return fail("E-mail and password are required");
        if (accountByEmail(str(b, "email")) != null) return fail("This e-mail address is already registered");
        if (!otpMatches(b)) return fail("The code is not valid");
        otps.remove(str(b, "email").toLowerCase(Locale.ROOT));
        Account a = new Account();
        a.id = data.accounts.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        a.email = str(b, "email");
        a.password = str(b, "password");
        a.contact_person = str(b, "contact_person");
        a.restaurant_name = str(b, "restaurant_name");
        a.company = str(b, "company");
        a.phone = str(b, "phone");
        a.country_code = str(b, "CountryCode");
        a.city = str(b, "city");
        a.other_country = str(b, "other_Country");
        a.other_city = str(b, "other_city");
        a.push_notification = 1;
        data.accounts.add(a);
        Map<String, Object> r = userFields(a, "Your account was created and waits for approval");
        r.put("apikey", newKey(a));
        return r;
    }

    private Object login(JsonObject b) {
        Account a = accountByEmail(str(b, "email"));
        if (a == null || !a.password.equals(str(b, "password"))) return fail("Wrong e-mail or password");
        Map<String, Object> r = userFields(a, "Welcome " + a.contact_person);
        if (data.settings.maintenance) {
            r.put("in_maintenace", true);
            r.put("msg", data.texts.get("maintenance"));
        } else if (owner(a).approved) {
            r.put("apikey", newKey(a));
        } else {
            r.put("msg", "Your account waits for approval");
        }
        return r;
    }

    private Map<String, Object> userFields(Account a, String msg) {
        Account o = owner(a);
        Map<String, Object> r = ok(msg);
        r.put("user_id", o.id);
        r.put("emp_user_id", a.employee_of != 0 ? a.id : 0);
        r.put("isEmployee", a.employee_of != 0);
        r.put("is_approved", o.approved);
        r.put("in_maintenace", false);
        r.put("email", a.email);
        r.put("contact_person", a.contact_person);
        r.put("restaurant_name", o.restaurant_name);
        r.put("phone", o.phone);
        r.put("header_text", data.settings.header_text);
        r.put("items_in_cart", o.cart.size());
        r.put("push_notification", a.push_notification);
        r.put("CountryCode", o.country_code);
        r.put("city", o.city);
        r.put("other_Country", o.other_country);
        r.put("other_city", o.other_city);
        return r;
    }

    private Object resetPass(JsonObject b) {
        Account a = accountByEmail(str(b, "email"));
        if (a == null || !otpMatches(b)) return fail("The code is not valid");
        if (str(b, "password").isEmpty()) return fail("Please enter a new password");
        a.password = str(b, "password");
        otps.remove(str(b, "email").toLowerCase(Locale.ROOT));
        return ok("Your password was changed");
    }

    /** Whether the request carries the last code sent to its e-mail address. */
    private boolean otpMatches(JsonObject b) {
        String otp = otps.get(str(b, "email").toLowerCase(Locale.ROOT));
        return otp != null && otp.equals(str(b, "otp"));
    }

    private Object countries() {
        List<Object> list = new ArrayList<>();
        for (Country c : data.countries) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("country_id", c.id);
            m.put("country_name", c.name);
            m.put("country_code", c.code);
            list.add(m);
        }
        Map<String, Object> r = ok("");
        r.put("Country_list", list);
        return r;
    }

    private Object cities(int countryId) {
        Country c = country(countryId);
        if (c == null) return fail("No cities for this country");
        List<Object> list = new ArrayList<>();
        for (City city : c.cities) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("city_id", city.id);
            m.put("city_name", city.name);
            list.add(m);
        }
        Map<String, Object> r = ok("");
        r.put("cityList", list);
        return r;
    }

    private Object categories(Account me, Account owner, String base) {
        List<Object> list = new ArrayList<>();
        for (Category c : data.categories) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("category_id", c.id);
            m.put("category_name", c.name);
            m.put("category_image", img(base, "category", c.id));
            m.put("banner_image", c.banner_text.isEmpty() ? "" : img(base, "banner", c.id));
            m.put("banner_text", c.banner_text);
            m.put("quantity", data.products.stream().filter(x -> x.category == c.id).count());
            list.add(m);
        }
        SpotCategory h = data.spotlight_category;
        Map<String, Object> r = ok("");
        r.put("category_list", list);
        r.put("Emp_Can_Place_Order", owner.emp_can_place_order);
        r.put("logo", img(base, "logo", 1));
        r.put("contact_person", me.contact_person);
        r.put("show_price", data.settings.show_price);
        r.put("header_img", img(base, "header", 1));
        r.put("header_text", data.settings.header_text);
        r.put("category_header_id", h.id);
        r.put("category_header_name", h.name);
        r.put("category_header_img", img(base, "spotlight-category", h.id));
        r.put("category_header_image", img(base, "spotlight-banner", h.id));
        r.put("banner_text", h.banner_text);
        r.put("category_header_font", h.font);
        return r;
    }

    private Object productPage(int categoryId, int headerId, int page, Account owner, String base) {
        List<Product> all = new ArrayList<>();
        if (headerId != 0) {
            if (headerId != data.spotlight_category.id) return fail("No such spotlight category");
            for (int id : data.spotlight_category.products) all.add(product(id));
        } else {
            for (Product x : data.products) if (x.category == categoryId) all.add(x);
            if (all.isEmpty()) return fail("No products in this category");
        }
        int size = data.settings.page_size;
        List<Object> list = new ArrayList<>();
        for (int i = Math.max(page - 1, 0) * size; i < all.size() && i < Math.max(page, 1) * size; i++) {
            list.add(productFields(all.get(i), owner, base));
        }
        return productList(list, (all.size() + size - 1) / size);
    }

    private Map<String, Object> productList(List<Object> list, int pages) {
        Map<String, Object> r = ok(list.isEmpty() ? "No products found" : "");
        r.put("product_list", list);
        r.put("total_page", pages);
        return r;
    }

    private Map<String, Object> productFields(Product x, Account owner, String base) {
        Map<String, Object> m = new LinkedHashMap<>();
        Spotlight s = data.spotlights.stream().filter(y -> y.product == x.id).findFirst().orElse(null);
        m.put("product_id", x.id);
        m.put("product_code", x.code);
        m.put("product_name", x.name);
        m.put("product_image", img(base, "product", x.id));
        m.put("price", money(x.price));
        m.put("net_weight", x.net_weight);
        m.put("pallet_factor", String.valueOf(x.pallet_factor));
        m.put("country_origin", x.origin);
        m.put("product_group", category(x.category).name);
        m.put("product_description", x.description);
        m.put("remark", x.remark);
        m.put("qty", owner.cart.getOrDefault(x.id, 0));
        m.put("isspotlight", s == null ? 0 : 1);
        m.put("spotlight_id", s == null ? "0" : String.valueOf(s.id));
        return m;
    }

    private Object productDetail(int id, String encrypted, Account owner, String base) {
        if (id == 0 && encrypted != null) {
            try {
                String plain = new String(Base64.getUrlDecoder().decode(encrypted), StandardCharsets.UTF_8);
                if (plain.startsWith("product-")) id = Integer.parseInt(plain.substring(8));
            } catch (IllegalArgumentException e) {
                id = 0;
            }
        }
        Product x = product(id);
        if (x == null) return fail("Product not found");
        Map<String, Object> r = ok("");
        r.putAll(productFields(x, owner, base));
        r.put("favourite", owner.favourites.contains(x.id));
        r.put("product_deeplink", base + "/product/" + Base64.getUrlEncoder().withoutPadding()
                .encodeToString(("product-" + x.id).getBytes(StandardCharsets.UTF_8)));
        r.put("font_family", data.spotlight_category.products.contains(x.id) ? data.spotlight_category.font : "");
        return r;
    }

    private Object searchProducts(String query, Account owner, String base) {
        List<Object> list = new ArrayList<>();
        for (Product x : data.products) {
            if (contains(x.name, query)) list.add(productFields(x, owner, base));
        }
        Map<String, Object> r = productList(list, 1);
        r.put("status", !list.isEmpty());
        return r;
    }

    private Object favourites(Account owner, String base) {
        List<Object> list = new ArrayList<>();
        for (int id : owner.favourites) list.add(productFields(product(id), owner, base));
        Map<String, Object> r = productList(list, 1);
        if (list.isEmpty()) r.put("msg", "Your list is empty");
        return r;
    }

    private Object favourite(Account owner, int productId, int status) {
        if (product(productId) == null) return fail("Product not found");
        if (status == 1) {
            owner.favourites.add(productId);
            return ok("Added to my list");
        }
        owner.favourites.remove(productId);
        return ok("Removed from my list");
    }

    private Object homeSpotlight(String base) {
        if (data.spotlights.isEmpty()) return fail("No spotlight");
        Spotlight s = data.spotlights.get(0);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("spotlight_id", s.id);
        m.put("sportlight_name", s.name);
        m.put("spotlight_image", img(base, "spotlight", s.id));
        m.put("spotlight_text", s.text);
        Map<String, Object> r = ok("");
        r.put("spotlight", m);
        return r;
    }

    private Object spotlights(String query, Account owner, String base) {
        List<Object> list = new ArrayList<>();
        for (Spotlight s : data.spotlights) {
            Product x = product(s.product);
            if (!contains(s.name, query) && !contains(x.name, query)) continue;
            Map<String, Object> m = productFields(x, owner, base);
            m.put("spotlight_id", s.id);
            m.put("spotlight_name", s.name);
            m.put("spotlight_image", img(base, "spotlight", s.id));
            list.add(m);
        }
        Map<String, Object> r = ok(list.isEmpty() ? "No spotlights found" : "");
        r.put("status", !list.isEmpty());
        r.put("spotlight", list);
        return r;
    }

    private Object spotlightDetail(int id, Account owner, String base) {
        Spotlight s = data.spotlights.stream().filter(x -> x.id == id).findFirst().orElse(null);
        if (s == null) return fail("Spotlight not found");
        Map<String, Object> r = ok("");
        r.putAll(productFields(product(s.product), owner, base));
        r.put("spotlight_id", s.id);
        Map<String, Object> recipe = new LinkedHashMap<>();
        recipe.put("receipe_image", img(base, "recipe", s.id));
        recipe.put("receipe_desc", s.recipe);
        r.put("receipe", recipe);
        return r;
    }

    private Object setQty(Account owner, int productId, Integer qty, String msg) {
        if (product(productId) == null) return fail("Product not found");
        int q = qty == null ? owner.cart.getOrDefault(productId, 0) + 1 : qty;
        if (q < 0) return fail("Quantity can't be negative");
        if (q == 0) owner.cart.remove(productId);
        else owner.cart.put(productId, q);
        Sum s = sum(cartLines(owner));
        Map<String, Object> r = ok(msg);
        r.put("total", round(s.total));
        r.put("discount", round(s.discount));
        r.put("payable_amount", money(s.total - s.discount));
        r.put("pallet_factor", s.pallet);
        r.put("quantity", s.qty);
        r.put("item_in_order", s.lines);
        return r;
    }

    private Object cart(Account owner, String base) {
        List<Object> list = new ArrayList<>();
        for (int id : owner.cart.keySet()) list.add(productFields(product(id), owner, base));
        Sum s = sum(cartLines(owner));
        Map<String, Object> r = list.isEmpty() ? fail("Your cart is empty") : ok("");
        r.put("cart_details", list);
        r.put("total", round(s.total));
        r.put("discount", round(s.discount));
        r.put("payable_amount", money(s.total - s.discount));
        r.put("pallete_factor", s.pallet);
        r.put("total_qty", s.qty);
        r.put("item_in_order", s.lines);
        r.put("min_euro", data.settings.min_euro);
        r.put("min_pallet", data.settings.min_pallet);
        return r;
    }

    private Object checkout(Account owner) {
        if (owner.cart.isEmpty()) return fail("Your cart is empty");
        Sum s = sum(cartLines(owner));
        Address a = checkoutAddress(owner);
        Map<String, Object> r = ok("");
        if (a != null) r.put("address", addressFields(a));
        r.put("total", money(s.total));
        r.put("discount", money(s.discount));
        r.put("payable_amount", money(s.total - s.discount));
        r.put("item_in_order", s.lines);
        r.put("boxes_in_order", s.qty);
        return r;
    }

    private Object promo(Account owner, String code) {
        Promo promo = promoByCode(code);
        if (promo == null) return fail("This promo code does not exist");
        if (!promo.active) return fail("This promo code has expired");
        Sum s = sum(cartLines(owner));
        double payable = round(s.total - s.discount);
        if (s.lines == 0) return fail("Your cart is empty");
        if (payable < promo.min_amount) return fail("This code needs an order of at least € " + money(promo.min_amount));
        double off = promoDiscount(promo, payable);
        appliedPromo.put(owner.id, promo.code);
        Map<String, Object> r = ok("Promo code applied");
        r.put("discount", off);
        r.put("payable_amount", money(payable - off));
        return r;
    }

    private static double promoDiscount(Promo promo, double payable) {
        return round(Math.min(payable, promo.amount + payable * promo.percent / 100));
    }

    private Object placeOrder(Account me, Account owner, JsonObject b) {
        if (me.employee_of != 0 && owner.emp_can_place_order != 1) return fail("You are not allowed to place orders");
        if (owner.cart.isEmpty()) return fail("Your cart is empty");
        Address a = address(owner, num(b, "address_id"));
        if (a == null) return fail("Please add a delivery address first");
        LocalDate arrival;
        try {
            arrival = LocalDate.parse(str(b, "arrival_date"), ARRIVAL);
        } catch (RuntimeException e) {
            return fail("Please choose an arrival date");
        }
        if (arrival.isBefore(LocalDate.now().plusDays(data.settings.min_arrival_days))) {
            return fail("The arrival date must be at least " + data.settings.min_arrival_days + " days from today");
        }
        Order o = new Order();
        o.id = data.orders.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        o.user = owner.id;
        o.address_id = a.id;
        o.status = 1;
        o.order_date = LocalDate.now().format(DAY);
        o.arrival_date = arrival.format(DAY);
        o.special_req = str(b, "special_req");
        o.lines = cartLines(owner);
        Sum s = sum(o.lines);
        o.total = s.total;
        o.discount = s.discount;
        String code = appliedPromo.remove(owner.id);
        Promo promo = promoByCode(code);
        if (promo != null && dbl(b, "discount") > 0) o.promo_discount = promoDiscount(promo, round(s.total - s.discount));
        o.payable = round(s.total - s.discount - o.promo_discount);
        data.orders.add(o);
        owner.cart.clear();
        Notification n = new Notification();
        n.id = data.notifications.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        n.user = owner.id;
        n.title = "Order " + o.id + " placed";
        n.msg = "Your order of € " + money(o.payable) + " arrives on " + o.arrival_date + ".";
        n.datetime = LocalDateTime.now().format(STAMP);
        data.notifications.add(n);
        return ok("Thank you, your order " + o.id + " has been placed");
    }

    private Object orders(Account owner, String base) {
        List<Object> list = new ArrayList<>();
        for (int i = data.orders.size() - 1; i >= 0; i--) {
            Order o = data.orders.get(i);
            if (o.user != owner.id) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("order_id", o.id);
            m.put("order_date", o.order_date);
            m.put("total_price", money(o.payable));
            m.put("order_status", o.status);
            m.put("status_name", STATUS_NAMES[o.status]);
            m.put("invoice", base + "/invoice/" + o.id);
            list.add(m);
        }
        Map<String, Object> r = list.isEmpty() ? fail("You have no orders yet") : ok("");
        r.put("order_list", list);
        return r;
    }

    private Object orderDetail(Account owner, int id, String base) {
        Order o = order(owner, id);
        if (o == null) return fail("Order not found");
        List<Object> items = new ArrayList<>();
        for (Line l : o.lines) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("product_name", product(l.product).name);
            m.put("product_image", img(base, "product", l.product));
            m.put("product_price", money(l.price));
            m.put("qty", String.valueOf(l.qty));
            items.add(m);
        }
        Map<String, Object> r = ok("");
        r.put("order_items", items);
        r.put("boxes_in_order", sum(o.lines).qty);
        r.put("special_req", o.special_req == null ? "" : o.special_req);
        r.put("total_price", money(o.payable));
        r.put("order_status_text", STATUS_NAMES[o.status]);
        return r;
    }

    private Object copyOrder(Account owner, int id) {
        Order o = order(owner, id);
        if (o == null) return fail("Order not found");
        for (Line l : o.lines) {
            if (product(l.product) != null) owner.cart.merge(l.product, l.qty, Integer::sum);
        }
        return ok("The products of order " + o.id + " are in your cart");
    }

    private Object addresses(Account owner) {
        List<Object> list = new ArrayList<>();
        for (Address a : data.addresses) if (a.user == owner.id) list.add(addressFields(a));
        Map<String, Object> r = list.isEmpty() ? fail("You have no saved addresses") : ok("");
        r.put("address_list", list);
        return r;
    }

    private Map<String, Object> addressFields(Address a) {
        Country c = country(a.country_id);
        City city = c == null ? null : c.cities.stream().filter(x -> x.id == a.city_id).findFirst().orElse(null);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("address_id", a.id);
        m.put("address_name", a.company_name);
        m.put("company_name", a.company_name);
        m.put("restaurant_name", a.restaurant_name);
        m.put("street", a.street);
        m.put("additional_info", a.additional_info);
        m.put("pincode", a.pincode);
        m.put("country_id", a.country_id);
        m.put("country_name", c == null ? "" : c.name);
        m.put("city_id", a.city_id);
        m.put("city_name", city == null ? "" : city.name);
        m.put("billing_address", a.billing);
        m.put("shipping_address", a.shipping);
        return m;
    }

    private Object saveAddress(Account owner, JsonObject b, Address a) {
        boolean adding = a == null;
        if (str(b, "street").isEmpty() || str(b, "pincode").isBlank()) return fail("Please enter the street and postal code");
        Country c = country(num(b, "country_id"));
        if (c == null || c.cities.stream().noneMatch(x -> x.id == num(b, "city_id"))) return fail("Please choose a country and city");
        if (adding) {
            a = new Address();
            a.id = data.addresses.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
            a.user = owner.id;
            data.addresses.add(a);
        }
        a.company_name = str(b, "company_name");
        a.restaurant_name = str(b, "restaurant_name");
        a.street = decode(str(b, "street"));
        a.additional_info = decode(str(b, "additional_info"));
        a.pincode = str(b, "pincode");
        a.country_id = c.id;
        a.city_id = num(b, "city_id");
        a.billing = num(b, "billing_address") == 1 ? 1 : 0;
        a.shipping = num(b, "shipping_address") == 1 ? 1 : 0;
        // One default billing and one default shipping address per user: a new default replaces the old one.
        for (Address x : data.addresses) {
            if (x.user != owner.id || x == a) continue;
            if (a.billing == 1) x.billing = 0;
            if (a.shipping == 1) x.shipping = 0;
        }
        return ok(adding ? "Address added" : "Address updated");
    }

    private Object deleteAddress(Account owner, int id) {
        return data.addresses.removeIf(a -> a.user == owner.id && a.id == id) ? ok("Address deleted") : fail("Address not found");
    }

    private Object employees(Account owner) {
        List<Object> list = new ArrayList<>();
        for (Account e : data.accounts) {
            if (e.employee_of != owner.id) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("emp_id", e.id);
            m.put("firstname", e.contact_person);
            m.put("email", e.email);
            list.add(m);
        }
        Map<String, Object> r = list.isEmpty() ? fail("You have no employees yet") : ok("");
        r.put("employee_list", list);
        return r;
    }

    private Object saveEmployee(Account owner, JsonObject b, Account e) {
        boolean adding = e == null;
        String email = str(b, "email");
        if (email.isBlank() || (adding && str(b, "password").isEmpty())) return fail("E-mail and password are required");
        Account other = accountByEmail(email);
        if (other != null && other != e) return fail("This e-mail address is already registered");
        if (adding) {
            e = new Account();
            e.id = data.accounts.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
            e.employee_of = owner.id;
            e.approved = true;
            e.push_notification = 1;
            data.accounts.add(e);
        }
        e.email = email;
        if (!str(b, "password").isEmpty()) e.password = str(b, "password");
        e.contact_person = str(b, "firstname");
        return ok(adding ? "Employee added" : "Employee updated");
    }

    private Object deleteEmployee(Account owner, int id) {
        Account e = employee(owner, id);
        if (e == null) return fail("Employee not found");
        data.accounts.remove(e);
        keys.values().removeIf(v -> v == id);
        return ok("Employee deleted");
    }

    private Object notifications(Account me) {
        Account owner = owner(me);
        List<Object> list = new ArrayList<>();
        for (int i = data.notifications.size() - 1; i >= 0; i--) {
            Notification n = data.notifications.get(i);
            if (n.user != owner.id) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Notification_ID", n.id);
            m.put("Title", n.title);
            m.put("Msg", n.msg);
            m.put("Product_ID", n.product_id);
            m.put("Is_Spotlight", n.is_spotlight);
            m.put("Datetime", n.datetime);
            list.add(m);
            n.read = true;
        }
        Map<String, Object> r = ok(list.isEmpty() ? "No Notification Found" : "");
        if (!list.isEmpty()) r.put("Notifications", list);
        r.put("push_enable", me.push_notification);
        return r;
    }

    private String invoice(String id) {
        Order o = null;
        for (Order x : data.orders) if (String.valueOf(x.id).equals(id)) o = x;
        if (o == null) return page("<p>No such invoice.</p>");
        StringBuilder s = new StringBuilder("<h3>Invoice for order " + o.id + "</h3><p>Ordered " + o.order_date
                + ", arrival " + o.arrival_date + "</p><table>");
        for (Line l : o.lines) {
            s.append("<tr><td>").append(product(l.product).name).append("</td><td>").append(l.qty)
                    .append(" x € ").append(money(l.price)).append("</td><td>€ ").append(money(l.qty * l.price)).append("</td></tr>");
        }
        return page(s + "</table><p>Total € " + money(o.total) + ", discount € " + money(o.discount + o.promo_discount)
                + ", to pay € " + money(o.payable) + "</p>");
    }

    // ---- helpers ----

    private Sum sum(List<Line> lines) {
        Sum s = new Sum();
        for (Line l : lines) {
            s.total += l.price * l.qty;
            s.pallet += (double) l.qty / product(l.product).pallet_factor;
            s.qty += l.qty;
            s.lines++;
        }
        s.total = round(s.total);
        s.pallet = Math.round(s.pallet * 1000) / 1000.0;
        if (s.total >= data.settings.volume_discount_from) s.discount = round(s.total * data.settings.volume_discount_percent / 100);
        return s;
    }

    private List<Line> cartLines(Account owner) {
        List<Line> lines = new ArrayList<>();
        owner.cart.forEach((id, qty) -> {
            Line l = new Line();
            l.product = id;
            l.qty = qty;
            l.price = product(id).price;
            lines.add(l);
        });
        return lines;
    }

    private Address checkoutAddress(Account owner) {
        Address first = null;
        for (Address a : data.addresses) {
            if (a.user != owner.id) continue;
            if (a.shipping == 1) return a;
            if (first == null) first = a;
        }
        return first;
    }

    private String newKey(Account a) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        String key = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        keys.put(key, a.id);
        return key;
    }

    private Account account(int id) {
        return data.accounts.stream().filter(a -> a.id == id).findFirst().orElse(null);
    }

    private Account accountByEmail(String email) {
        return data.accounts.stream().filter(a -> a.email.equalsIgnoreCase(email.trim())).findFirst().orElse(null);
    }

    private Account owner(Account a) {
        return a.employee_of == 0 ? a : account(a.employee_of);
    }

    private Account employee(Account owner, int id) {
        Account e = account(id);
        return e != null && e.employee_of == owner.id ? e : null;
    }

    private Address address(Account owner, int id) {
        return data.addresses.stream().filter(a -> a.user == owner.id && a.id == id).findFirst().orElse(null);
    }

    private Order order(Account owner, int id) {
        return data.orders.stream().filter(o -> o.user == owner.id && o.id == id).findFirst().orElse(null);
    }

    private Product product(int id) {
        return data.products.stream().filter(x -> x.id == id).findFirst().orElse(null);
    }

    private Category category(int id) {
        return data.categories.stream().filter(x -> x.id == id).findFirst().orElse(null);
    }

    private Country country(int id) {
        return data.countries.stream().filter(x -> x.id == id).findFirst().orElse(null);
    }

    private Promo promoByCode(String code) {
        return data.promo_codes.stream().filter(x -> x.code.equalsIgnoreCase(code)).findFirst().orElse(null);
    }

    /** Undoes TextUtils.encodeString (URL encoding), which the app applies to street and additional info. */
    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static boolean contains(String text, String query) {
        return text.toLowerCase(Locale.ROOT).contains(query.trim().toLowerCase(Locale.ROOT));
    }

    private static String img(String base, String kind, int id) {
        return base + "/images/" + kind + "-" + id + ".png";
    }

    private static Map<String, Object> ok(String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", true);
        r.put("msg", msg);
        return r;
    }

    private static Map<String, Object> fail(String msg) {
        Map<String, Object> r = ok(msg);
        r.put("status", false);
        return r;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String name) {
        return (int) dbl(o, name);
    }

    private static double dbl(JsonObject o, String name) {
        try {
            return Double.parseDouble(str(o, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int num(Map<String, String> p, String name) {
        try {
            return Integer.parseInt(p.getOrDefault(name, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    private static String page(String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
    }

    /** A 64 x 64 light grey PNG, built by hand. */
    private static byte[] placeholderPng() {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < 64; y++) {
                    z.write(0);
                    for (int x = 0; x < 64 * 3; x++) z.write(0xCC);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", new byte[]{0, 0, 0, 64, 0, 0, 0, 64, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.writeInt(body.length);
        out.write(t);
        out.write(body);
        out.writeInt((int) crc.getValue());
    }
}

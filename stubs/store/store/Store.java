// Stand-in for the store backend (the real one can't be had here): answers the app's JSON-RPC
// API methods from its own state, the catalog in catalog.json beside it plus the sessions,
// customers, carts, orders, wishlists and reviews it keeps in memory while it runs.
package store;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Store {

    /** An error the store reports to the caller as a JSON-RPC error. */
    public static class StoreException extends Exception {
        StoreException(String message) {
            super(message);
        }
    }

    static final ObjectMapper MAPPER = new ObjectMapper();

    private final JsonNode catalog;
    private final Map<String, JsonNode> products = new LinkedHashMap<>();
    private final List<JsonNode> countries;
    private final Set<String> sessions = new HashSet<>();
    private final Map<Integer, ObjectNode> customers = new LinkedHashMap<>();
    private final Map<Integer, ObjectNode> addresses = new LinkedHashMap<>();
    private final Map<Integer, Cart> carts = new HashMap<>();
    private final List<ObjectNode> orders = new ArrayList<>();
    private final Map<String, ArrayNode> reviews = new HashMap<>();
    private int nextCustomer = 100, nextAddress = 1, nextCart = 100, nextOrder = 1;

    static class Cart {
        final int id;
        final List<ObjectNode> lines = new ArrayList<>();
        Integer customerId;
        ObjectNode guest, billing, shipping, payment;
        String coupon, shippingCode;
        boolean ordered, paid;

        Cart(int id) {
            this.id = id;
        }
    }

    public Store() throws Exception {
        catalog = MAPPER.readTree(Store.class.getResourceAsStream("catalog.json"));
        countries = allCountries(catalog.get("countries"));
        for (JsonNode product : catalog.get("products")) {
            products.put(product.get("id").asText(), product);
            reviews.put(product.get("id").asText(), (ArrayNode) product.get("reviews").deepCopy());
        }
        for (JsonNode seed : catalog.get("customers")) {
            ObjectNode customer = ((ObjectNode) seed.deepCopy());
            customer.remove("addresses");
            int id = customer.get("entity_id").asInt();
            customers.put(id, customer);
            for (JsonNode address : seed.get("addresses")) {
                createAddress(id, address);
            }
        }
    }

    // ---- JSON-RPC entry points ----

    public synchronized String login(JsonNode params) throws StoreException {
        String key = catalog.get("api_users").path(params.path("username").asText()).asText(null);
        if (key == null || !key.equals(params.path("apiKey").asText())) {
            throw new StoreException("Access denied.");
        }
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.add(session);
        return session;
    }

    public synchronized Object call(JsonNode params) throws StoreException {
        if (!sessions.contains(params.path(0).asText())) {
            throw new StoreException("Session expired. Try to relogin.");
        }
        String method = params.path(1).asText();
        ArrayNode args = MAPPER.createArrayNode();
        if (params.size() == 3 && params.get(2).isArray()) {
            args = (ArrayNode) params.get(2);
        } else {
            for (int i = 2; i < params.size(); i++) {
                args.add(params.get(i));
            }
        }
        switch (method) {
            case "storecurrancy.clist": return currencies();
            case "checkout.status": return obj().put("status", catalog.get("checkout_enabled").asBoolean() ? "1" : "0");
            case "active.storeinfo": return storeInfo();
            case "catalog_category.tree": return categoryTree(catalog.get("categories"), "1");
            case "home.banner": return home(args.path(0).asText());
            case "catalog_product.info": return productInfo(product(args.path(0).asText()), args.path(1).asText());
            case "simpleconfigrelation_api.getrelationship": return relationship(args);
            case "productlist.bycategory": return items(inCategory(args.path(0).asText()), args.path(2).asText());
            case "productlist.bybrandlist": return items(byBrand(args.path(0).asText()), args.path(1).asText());
            case "productlist.relatedproductlist": return related(args);
            case "catalog.search": return obj().set("search_product_list", items(search(args.path(0).asText()), args.path(2).asText()));
            case "sortinglist.bysort": return catalog.get("sorts");
            case "sortinglist.bysortvalue": return obj().set("data", items(sortedAndFiltered(args), args.path(5).asText()));
            case "filterlist.byfilter": return filters(args.path(0).asText(), args.path(2).asText());
            case "directory_country.list": return countries();
            case "region.list": return regions(args.path(0).asText());
            case "olarkchat.scriptcode": return arr().add(obj().put("widget_parameters", catalog.get("chat_script").asText()));
            case "Review.addreview": return addReview(args);
            case "customerlogin.byuser": return customerLogin(args.path(0).asText(), args.path(1).asText());
            case "customerlogin.bylogoutuser": return true;
            case "customer.create": return createCustomer(args.path(0));
            case "customer.update": return updateCustomer(args.path(0).asInt(), args.path(1));
            case "customer_address.list": return addressList(asInt(args.path(0)));
            case "customer_address.create": return createAddress(asInt(args.path(0)), args.path(1));
            case "customer_address.update": return updateAddress(asInt(args.path(0)), args.path(1));
            case "customer_address.delete": return addresses.remove(asInt(args.path(0))) != null;
            case "Newsletter.subscribe": return subscribe(asInt(args.path(0)), asInt(args.path(2)) == 1);
            case "wishlist.wlist": return wishlist(asInt(args.path(0)), args.path(1).asText());
            case "wishlist.wadd": return wishlistChange(asInt(args.path(0)), args.path(1).asText(), true);
            case "wishlist.wremove": return wishlistChange(asInt(args.path(0)), args.path(1).asText(), false);
            case "cart.create": return newCart().id;
            case "cart_customer.addresses": return cartAddresses(cart(args.path(0)), args.path(1));
            case "cart_customer.set": return cartCustomer(cart(args.path(0)), args.path(1));
            case "customercart.update": return customerCart(cart(args.path(0)), asInt(args.path(1)));
            case "cart_product.list": return cartLines(cart(args.path(0)), args.path(2).asText());
            case "cart.totals": return totals(cart(args.path(0)), args.path(2).asText());
            case "cart_product.add": return addToCart(cart(args.path(0)), args.path(1));
            case "cart_product.update": return updateCart(cart(args.path(0)), args.path(1), false);
            case "cart_product.remove": return updateCart(cart(args.path(0)), args.path(1), true);
            case "cart_coupon.add": return applyCoupon(cart(args.path(0)), args.path(1).asText());
            case "cart_shipping.list": return shippingMethods(args.path(2).asText());
            case "cart_shipping.method": return setShipping(cart(args.path(0)), args.path(1).asText());
            case "cart_payment.list": return catalog.get("payments");
            case "cart_payment.method": return setPayment(cart(args.path(0)), args.path(1));
            case "cart.order": return placeOrder(cart(args.path(0))).get("increment_id").asText();
            case "sales_order.list": return orderList(asInt(args.path(0).path("customer_id")), args.path(1).asText());
            case "sales_order.info": return orderInfo(args.path(0).asText(), args.path(1).asText());
            default: throw new StoreException("Resource path is not callable: " + method);
        }
    }

    // ---- helpers ----

    static ObjectNode obj() {
        return MAPPER.createObjectNode();
    }

    static ArrayNode arr() {
        return MAPPER.createArrayNode();
    }

    static int asInt(JsonNode node) {
        String text = node.asText().trim();
        return text.isEmpty() ? 0 : (int) Double.parseDouble(text);
    }

    private JsonNode currency(String code) {
        for (JsonNode currency : catalog.get("currencies")) {
            if (currency.get("code").asText().equals(code)) {
                return currency;
            }
        }
        return catalog.get("currencies").get(0);
    }

    /** A base-currency amount converted into the currency asked for, with its symbol. */
    String money(double amount, String cur) {
        JsonNode currency = currency(cur);
        double value = amount * currency.get("rate").asDouble();
        return (value < 0 ? "-" : "") + currency.get("symbol").asText() + String.format(Locale.US, "%.2f", Math.abs(value));
    }

    static String image(String name) {
        return "https://shop.example/media/catalog/" + name + ".png";
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private JsonNode product(String id) throws StoreException {
        JsonNode product = products.get(String.valueOf(asInt(MAPPER.getNodeFactory().textNode(id))));
        if (product == null) {
            throw new StoreException("Product not exists.");
        }
        return product;
    }

    private static double unitPrice(JsonNode product) {
        JsonNode special = product.get("special_price");
        return special != null && !special.isNull() ? special.asDouble() : product.get("price").asDouble();
    }

    // ---- store and catalog ----

    private ObjectNode currencies() {
        ObjectNode allowed = obj();
        for (JsonNode currency : catalog.get("currencies")) {
            allowed.set(currency.get("code").asText(), currencyShape(currency));
        }
        ObjectNode result = obj();
        result.set("display_default_currency", currencyShape(currency(catalog.get("base_currency").asText())));
        result.set("allowed_currency", allowed);
        return result;
    }

    private static ObjectNode currencyShape(JsonNode currency) {
        return obj().put("code", currency.get("code").asText()).put("symbol", currency.get("symbol").asText())
                .put("name", currency.get("name").asText());
    }

    private ObjectNode storeInfo() {
        JsonNode store = catalog.get("store");
        ObjectNode result = obj();
        result.set("active_store", obj().put("store_id", store.get("store_id").asText()).put("group_id", store.get("group_id").asText()));
        result.set("active_website", obj().put("website_id", store.get("website_id").asText()));
        return result;
    }

    private ObjectNode categoryTree(JsonNode category, String parent) {
        ObjectNode node = obj();
        String id = category.get("category_id").asText();
        node.put("category_id", id).put("name", category.get("name").asText()).put("parent_id", parent)
                .put("is_active", "1").put("image", image("category-" + id)).put("total_product", String.valueOf(inCategory(id).size()));
        ArrayNode children = node.putArray("children");
        for (JsonNode child : category.get("children")) {
            children.add(categoryTree(child, id));
        }
        return node;
    }

    private JsonNode findCategory(JsonNode category, String id) {
        if (category.get("category_id").asText().equals(id)) {
            return category;
        }
        for (JsonNode child : category.get("children")) {
            JsonNode found = findCategory(child, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void collectIds(JsonNode category, Set<String> ids) {
        ids.add(category.get("category_id").asText());
        for (JsonNode child : category.get("children")) {
            collectIds(child, ids);
        }
    }

    /** Products of a category and of all categories below it. */
    List<JsonNode> inCategory(String categoryId) {
        List<JsonNode> result = new ArrayList<>();
        JsonNode category = findCategory(catalog.get("categories"), categoryId);
        if (category == null) {
            return result;
        }
        Set<String> ids = new HashSet<>();
        collectIds(category, ids);
        for (JsonNode product : products.values()) {
            for (JsonNode id : product.get("categories")) {
                if (ids.contains(id.asText())) {
                    result.add(product);
                    break;
                }
            }
        }
        return result;
    }

    private String categoryName(JsonNode product) {
        JsonNode category = findCategory(catalog.get("categories"), product.get("categories").get(0).asText());
        return category == null ? "" : category.get("name").asText();
    }

    private int rating(JsonNode product) {
        ArrayNode list = reviews.get(product.get("id").asText());
        double sum = 0;
        for (JsonNode review : list) {
            sum += review.get("rating").asDouble();
        }
        return list.size() == 0 ? 0 : (int) Math.round(sum / list.size());
    }

    private ObjectNode item(JsonNode product, String cur) {
        ObjectNode item = obj();
        item.put("product_id", product.get("id").asInt()).put("name", product.get("name").asText())
                .put("sku", product.get("sku").asText()).put("price", money(product.get("price").asDouble(), cur));
        JsonNode special = product.get("special_price");
        if (special != null && !special.isNull()) {
            item.put("special_price", money(special.asDouble(), cur));
        }
        item.put("image", image(product.get("sku").asText())).put("category_name", categoryName(product))
                .put("start_ratting", rating(product));
        return item;
    }

    ArrayNode items(List<JsonNode> list, String cur) {
        ArrayNode result = arr();
        for (JsonNode product : list) {
            result.add(item(product, cur));
        }
        return result;
    }

    private ObjectNode home(String cur) {
        List<JsonNode> special = new ArrayList<>();
        for (JsonNode product : products.values()) {
            if (product.has("special_price")) {
                special.add(product);
            }
        }
        List<JsonNode> latest = new ArrayList<>(products.values());
        latest.sort(Comparator.comparing((JsonNode p) -> p.get("created").asText()).reversed());
        ObjectNode result = obj();
        result.set("special_productlist", items(special, cur));
        result.set("letest_productlist", items(latest.subList(0, Math.min(5, latest.size())), cur));
        ArrayNode brands = arr();
        for (JsonNode brand : catalog.get("brands")) {
            brands.add(((ObjectNode) brand.deepCopy()).put("image", image("brand-" + brand.get("id").asText())));
        }
        result.putObject("manufacturer_brandlist").set("product_option", brands);
        ObjectNode bannerList = result.putObject("bannerlist");
        ArrayNode banners = bannerList.putArray("banner_option");
        for (JsonNode banner : catalog.get("banners")) {
            banners.add(((ObjectNode) banner.deepCopy()).put("banner_enable", 1)
                    .put("banner_image_path", image("banner-" + banner.get("banner_category").asText())));
        }
        bannerList.set("categories", categoryTree(catalog.get("categories"), "0").get("children").get(0).get("children"));
        return result;
    }

    private ObjectNode productInfo(JsonNode product, String cur) {
        ObjectNode info = item(product, cur);
        info.put("description", product.get("description").asText()).put("short_description", product.get("short_description").asText())
                .put("model", product.get("model").asText()).put("url_path", product.get("url_path").asText())
                .put("star_rating", rating(product)).put("is_required_config_options", product.has("config") ? 1 : 0);
        boolean requiredOptions = false;
        if (product.has("options")) {
            ArrayNode options = info.putArray("option");
            for (JsonNode option : product.get("options")) {
                requiredOptions |= option.get("is_require").asText().equals("1");
                ObjectNode shape = ((ObjectNode) option.deepCopy());
                shape.remove("values");
                ArrayNode data = shape.putArray("option_data");
                for (JsonNode value : option.get("values")) {
                    data.add(obj().put("option_type_id", value.get("option_type_id").asText()).put("title", value.get("title").asText())
                            .put("default_price", "+" + money(value.get("price").asDouble(), cur)));
                }
                options.add(shape);
            }
        } else {
            info.putNull("option");
        }
        info.put("is_required_custom_options", requiredOptions ? 1 : 0);
        ArrayNode images = info.putArray("multiple_image");
        images.add(obj().put("image", image(product.get("sku").asText())));
        images.add(obj().put("image", image(product.get("sku").asText() + "-back")));
        ArrayNode shownReviews = info.putArray("review_detail");
        ArrayNode list = reviews.get(product.get("id").asText());
        for (JsonNode review : list) {
            shownReviews.add(obj().put("nick_name", review.get("nick_name").asText()).put("title", review.get("title").asText())
                    .put("detail", review.get("detail").asText()).put("Posted on", review.get("date").asText())
                    .put("star_rating", review.get("rating").asText()).put("status", review.path("status").asText("Approved")));
        }
        info.put("total_review", list.size());
        return info;
    }

    /** The configurable attribute of the given level, narrowed by the values chosen before it. */
    private ObjectNode relationship(ArrayNode args) throws StoreException {
        JsonNode config = product(args.path(0).asText()).get("config");
        int level = asInt(args.path(1));
        JsonNode attributes = config.get("attributes");
        if (level < 1 || level > attributes.size()) {
            return obj().put("status", 0);
        }
        JsonNode attribute = attributes.get(level - 1);
        ObjectNode option = obj();
        for (JsonNode variant : config.get("variants")) {
            boolean matches = true;
            for (int i = 0; i < level - 1; i++) {
                String chosen = args.path(2).path(i).asText();
                matches &= variant.get(attributes.get(i).get("id").asText()).asText().equals(chosen);
            }
            if (matches) {
                String valueId = variant.get(attribute.get("id").asText()).asText();
                option.put(valueId, catalog.get("attributes").get(attribute.get("code").asText()).get("values").get(valueId).asText());
            }
        }
        String code = attribute.get("code").asText();
        ObjectNode result = obj().put("id", attribute.get("id").asText()).put("title", catalog.get("attributes").get(code).get("label").asText())
                .put("status", 1);
        result.set("option", option);
        return result;
    }

    private List<JsonNode> byBrand(String brand) {
        List<JsonNode> result = new ArrayList<>();
        for (JsonNode product : products.values()) {
            if (product.get("brand").asText().equals(brand)) {
                result.add(product);
            }
        }
        return result;
    }

    private ObjectNode related(ArrayNode args) throws StoreException {
        JsonNode product = product(args.path(0).asText());
        List<JsonNode> list = new ArrayList<>();
        for (JsonNode id : product.get("related")) {
            list.add(product(id.asText()));
        }
        ObjectNode result = obj();
        result.set("current_product", arr().add(item(product, args.path(2).asText())));
        result.set("related_product", items(list, args.path(2).asText()));
        return result;
    }

    private List<JsonNode> search(String keyword) {
        List<JsonNode> result = new ArrayList<>();
        String needle = keyword.trim().toLowerCase(Locale.US);
        for (JsonNode product : products.values()) {
            if (!needle.isEmpty() && (product.get("name").asText().toLowerCase(Locale.US).contains(needle)
                    || product.get("sku").asText().toLowerCase(Locale.US).equals(needle))) {
                result.add(product);
            }
        }
        return result;
    }

    /** Arguments: attribute, direction, category, store, {attribute code: option id}, currency. */
    private List<JsonNode> sortedAndFiltered(ArrayNode args) {
        List<JsonNode> result = new ArrayList<>();
        JsonNode filter = args.path(4);
        for (JsonNode product : inCategory(args.path(2).asText())) {
            boolean matches = true;
            for (Iterator<Map.Entry<String, JsonNode>> it = filter.fields(); it.hasNext(); ) {
                Map.Entry<String, JsonNode> entry = it.next();
                if (entry.getKey().equals("price")) {
                    String[] range = entry.getValue().asText().split("-");
                    double price = unitPrice(product);
                    matches &= price >= Double.parseDouble(range[0]) && price < Double.parseDouble(range[1]);
                } else {
                    matches &= product.get("attributes").path(entry.getKey()).asText().equals(entry.getValue().asText());
                }
            }
            if (matches) {
                result.add(product);
            }
        }
        Comparator<JsonNode> order = args.path(0).asText().equals("price")
                ? Comparator.comparingDouble(Store::unitPrice) : Comparator.comparing((JsonNode p) -> p.get("name").asText());
        result.sort(args.path(1).asText().equals("desc") ? order.reversed() : order);
        return result;
    }

    /** The attribute and price-range filters that narrow the category's products. */
    private ArrayNode filters(String categoryId, String cur) {
        List<JsonNode> list = inCategory(categoryId);
        ArrayNode result = arr();
        for (Iterator<Map.Entry<String, JsonNode>> it = catalog.get("attributes").fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> attribute = it.next();
            ArrayNode options = arr();
            for (Iterator<Map.Entry<String, JsonNode>> values = attribute.getValue().get("values").fields(); values.hasNext(); ) {
                Map.Entry<String, JsonNode> value = values.next();
                for (JsonNode product : list) {
                    if (product.get("attributes").path(attribute.getKey()).asText().equals(value.getKey())) {
                        options.add(obj().put("label", value.getValue().asText()).put("option_id", value.getKey()));
                        break;
                    }
                }
            }
            if (options.size() > 0) {
                ObjectNode filter = obj().put("label", attribute.getValue().get("label").asText()).put("attribute_code", attribute.getKey());
                filter.set("option", options);
                result.add(filter);
            }
        }
        int step = catalog.get("price_step").asInt();
        ArrayNode ranges = arr();
        for (int low = 0; low <= 1000; low += step) {
            for (JsonNode product : list) {
                double price = unitPrice(product);
                if (price >= low && price < low + step) {
                    String label = money(low, cur) + " - " + money(low + step, cur);
                    ranges.add(obj().put("label", label).put("option_id", low + "-" + (low + step)).put("option_id_label_price", label));
                    break;
                }
            }
        }
        if (ranges.size() > 0) {
            ObjectNode filter = obj().put("label", "Price").put("attribute_code", "price");
            filter.set("option", ranges);
            result.add(filter);
        }
        return result;
    }

    private ArrayNode countries() {
        ArrayNode result = arr();
        for (JsonNode country : countries) {
            ObjectNode shape = ((ObjectNode) country.deepCopy());
            shape.remove("regions");
            result.add(shape);
        }
        return result;
    }

    /** The catalog's countries (with their regions) first, then every other ISO country by name. */
    private static List<JsonNode> allCountries(JsonNode listed) {
        List<JsonNode> result = new ArrayList<>();
        Set<String> known = new HashSet<>();
        for (JsonNode country : listed) {
            result.add(country);
            known.add(country.get("country_id").asText());
        }
        List<JsonNode> others = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            Locale locale = new Locale("", code);
            if (!known.contains(code)) {
                others.add(obj().put("country_id", code).put("iso2_code", code).put("iso3_code", locale.getISO3Country())
                        .put("name", locale.getDisplayCountry(Locale.US)).set("regions", arr()));
            }
        }
        others.sort(Comparator.comparing((JsonNode c) -> c.get("name").asText()));
        result.addAll(others);
        return result;
    }

    private JsonNode country(String key) {
        for (JsonNode country : countries) {
            if (country.get("iso3_code").asText().equals(key) || country.get("country_id").asText().equals(key)) {
                return country;
            }
        }
        return null;
    }

    private JsonNode regions(String iso3) {
        JsonNode country = country(iso3);
        return country == null ? arr() : country.get("regions");
    }

    /** Arguments: customer, product, store, nickname, title, detail, rating. */
    private String addReview(ArrayNode args) throws StoreException {
        JsonNode product = product(args.path(1).asText());
        reviews.get(product.get("id").asText()).add(obj().put("nick_name", args.path(3).asText())
                .put("title", args.path(4).asText()).put("detail", args.path(5).asText())
                .put("date", now().substring(0, 10)).put("rating", args.path(6).asText()).put("status", "Pending"));
        return "Your review has been accepted for moderation";
    }

    // ---- customers ----

    private ObjectNode customerByEmail(String email) {
        for (ObjectNode customer : customers.values()) {
            if (customer.get("email").asText().equalsIgnoreCase(email)) {
                return customer;
            }
        }
        return null;
    }

    private ObjectNode customer(int id) throws StoreException {
        ObjectNode customer = customers.get(id);
        if (customer == null) {
            throw new StoreException("Customer not exists.");
        }
        return customer;
    }

    private ArrayNode customerLogin(String email, String password) throws StoreException {
        ObjectNode customer = customerByEmail(email);
        if (customer == null || !customer.get("password").asText().equals(password)) {
            throw new StoreException("Invalid login or password.");
        }
        ObjectNode shown = customer.deepCopy();
        shown.remove("password");
        shown.remove("quote_id");
        shown.remove("wishlist");
        shown.put("entity_id", customer.get("entity_id").asText());
        Cart quote = carts.get(customer.path("quote_id").asInt(-1));
        if (quote == null || quote.ordered) {
            quote = newCart();
            quote.customerId = customer.get("entity_id").asInt();
            customer.put("quote_id", quote.id);
        }
        return arr().add(shown).add(obj().put("quote_id", quote.id).put("subscribe_status", customer.path("subscribe").asBoolean()));
    }

    private int createCustomer(JsonNode data) throws StoreException {
        String email = data.path("email").asText();
        if (email.isEmpty() || data.path("password").asText().isEmpty()) {
            throw new StoreException("Email and password are required.");
        }
        if (customerByEmail(email) != null) {
            throw new StoreException("Customer email already exists");
        }
        int id = nextCustomer++;
        ObjectNode customer = obj().put("entity_id", id);
        for (String field : new String[]{"firstname", "lastname", "email", "password", "website_id", "store_id", "group_id"}) {
            customer.put(field, data.path(field).asText());
        }
        customer.put("created_at", now());
        customers.put(id, customer);
        return id;
    }

    private boolean updateCustomer(int id, JsonNode data) throws StoreException {
        ObjectNode customer = customer(id);
        for (String field : new String[]{"firstname", "lastname", "email"}) {
            String value = data.path(field).asText();
            if (value.isEmpty()) {
                continue;
            }
            if (field.equals("email") && !value.equalsIgnoreCase(customer.get("email").asText())) {
                ObjectNode other = customerByEmail(value);
                if (other != null && other != customer) {
                    throw new StoreException("Customer email already exists");
                }
            }
            customer.put(field, value);
        }
        if (!data.path("password_hash").asText().isEmpty()) {
            customer.put("password", data.get("password_hash").asText());
        }
        return true;
    }

    private String subscribe(int id, boolean subscribe) throws StoreException {
        customer(id).put("subscribe", subscribe);
        return subscribe ? "You have been subscribed to the newsletter." : "You have been unsubscribed from the newsletter.";
    }

    /** An address in the app's Place shape, the street as lines joined by a newline. */
    private ObjectNode place(JsonNode data, ObjectNode into) {
        for (String field : new String[]{"firstname", "lastname", "company", "city", "postcode", "region", "region_id",
                "country_id", "telephone", "fax", "email"}) {
            if (data.has(field)) {
                into.put(field, data.get(field).isNull() ? null : data.get(field).asText());
            }
        }
        if (data.has("street")) {
            into.put("street", street(data));
        }
        JsonNode country = country(into.path("country_id").asText());
        into.put("country_title", country == null ? "" : country.get("name").asText());
        if ("0".equals(into.path("region_id").asText())) {
            into.putNull("region_id");
        } else if (country != null) {
            for (JsonNode region : country.get("regions")) {
                if (region.get("region_id").asText().equals(into.path("region_id").asText())) {
                    into.put("region", region.get("name").asText());
                }
            }
        }
        for (String flag : new String[]{"is_default_billing", "is_default_shipping"}) {
            if (data.has(flag)) {
                into.put(flag, data.get(flag).asBoolean() || data.get(flag).asText().equals("1") ? "1" : "0");
            }
        }
        return into;
    }

    /** The street lines of an address, given as one text or as an array of lines. */
    private static String street(JsonNode data) {
        JsonNode street = data.path("street");
        if (!street.isArray()) {
            return street.asText().trim();
        }
        List<String> lines = new ArrayList<>();
        for (JsonNode line : street) {
            if (!line.asText().trim().isEmpty()) {
                lines.add(line.asText().trim());
            }
        }
        return String.join("\n", lines);
    }

    private int createAddress(int customerId, JsonNode data) throws StoreException {
        customer(customerId);
        int id = nextAddress++;
        ObjectNode address = place(data, obj().put("customer_address_id", String.valueOf(id)));
        address.put("customer_id", customerId).put("created_at", now()).put("updated_at", now());
        addresses.put(id, address);
        return id;
    }

    private boolean updateAddress(int id, JsonNode data) throws StoreException {
        ObjectNode address = addresses.get(id);
        if (address == null) {
            throw new StoreException("Address not exists.");
        }
        place(data, address).put("updated_at", now());
        return true;
    }

    private ArrayNode addressList(int customerId) {
        ArrayNode result = arr();
        for (ObjectNode address : addresses.values()) {
            if (address.get("customer_id").asInt() == customerId) {
                ObjectNode shown = address.deepCopy();
                shown.remove("customer_id");
                result.add(shown);
            }
        }
        return result;
    }

    // ---- wishlists ----

    private ArrayNode wishlist(int customerId, String cur) throws StoreException {
        ArrayNode result = arr();
        if (customerId == 0) {
            return result;
        }
        for (JsonNode id : customer(customerId).withArray("wishlist")) {
            JsonNode product = product(id.asText());
            result.add(obj().put("product_id", id.asText()).put("product_name", product.get("name").asText())
                    .put("price", money(product.get("price").asDouble(), cur)).put("final_price", money(unitPrice(product), cur))
                    .put("small_image", image(product.get("sku").asText())).put("stock", "1").put("Qty", "1"));
        }
        return result;
    }

    private ObjectNode wishlistChange(int customerId, String productId, boolean add) throws StoreException {
        if (customerId == 0) {
            throw new StoreException("Please log in to use the wishlist.");
        }
        String id = product(productId).get("id").asText();
        ArrayNode list = customer(customerId).withArray("wishlist");
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).asText().equals(id)) {
                list.remove(i);
            }
        }
        if (add) {
            list.add(id);
        }
        return obj().put("status", 1).put("message", add ? "Product added to the wishlist." : "Product removed from the wishlist.");
    }

    // ---- carts ----

    Cart newCart() {
        Cart cart = new Cart(nextCart++);
        carts.put(cart.id, cart);
        return cart;
    }

    Cart cart(JsonNode id) throws StoreException {
        Cart cart = carts.get(asInt(id));
        if (cart == null || cart.ordered) {
            throw new StoreException("Quote is not exists or is ordered.");
        }
        return cart;
    }

    /** Sets the cart's billing or shipping addresses; false when one lacks a required field. */
    private boolean cartAddresses(Cart cart, JsonNode list) throws StoreException {
        for (JsonNode data : list) {
            ObjectNode address = obj();
            JsonNode id = data.has("address_id") ? data.get("address_id") : data.get("entity_id");
            if (id != null) {
                ObjectNode stored = addresses.get(asInt(id));
                if (stored == null) {
                    throw new StoreException("Customer address is not exists.");
                }
                address = stored.deepCopy();
                linkCart(cart, stored.get("customer_id").asInt());
            } else if (!data.has("firstname") || !data.has("lastname") || data.path("city").asText().isEmpty()
                    || data.path("postcode").asText().isEmpty() || data.path("telephone").asText().isEmpty()
                    || country(data.path("country_id").asText()) == null || street(data).isEmpty()) {
                return false;
            }
            place(data, address);
            if (data.path("mode").asText().equals("shipping")) {
                cart.shipping = address;
            } else {
                cart.billing = address;
            }
        }
        return true;
    }

    /** Makes the cart its customer's current quote. */
    private void linkCart(Cart cart, int customerId) throws StoreException {
        customer(customerId).put("quote_id", cart.id);
        cart.customerId = customerId;
    }

    private boolean cartCustomer(Cart cart, JsonNode data) throws StoreException {
        if (data.path("mode").asText().equals("customer")) {
            linkCart(cart, asInt(data.path("customer_id")));
        } else if (data.path("email").asText().isEmpty()) {
            return false;
        } else {
            cart.guest = obj().put("email", data.path("email").asText()).put("firstname", data.path("firstname").asText())
                    .put("lastname", data.path("lastname").asText());
        }
        return true;
    }

    /** A guest (customer 0) has no quote to move. */
    private boolean customerCart(Cart cart, int customerId) throws StoreException {
        if (customerId != 0) {
            linkCart(cart, customerId);
        }
        return true;
    }

    private static JsonNode objectOrEmpty(JsonNode node) {
        return node != null && node.isObject() ? node : obj();
    }

    private ObjectNode findLine(Cart cart, JsonNode data) {
        for (ObjectNode line : cart.lines) {
            if (line.get("product_id").asText().equals(data.path("product_id").asText())
                    && line.get("super_attribute").equals(objectOrEmpty(data.get("super_attribute")))
                    && line.get("options").equals(objectOrEmpty(data.get("options")))) {
                return line;
            }
        }
        return null;
    }

    private boolean addToCart(Cart cart, JsonNode list) throws StoreException {
        for (JsonNode data : list) {
            JsonNode product = product(data.path("product_id").asText());
            int qty = asInt(data.path("qty"));
            if (qty <= 0) {
                throw new StoreException("Please specify the quantity of product(s).");
            }
            ObjectNode line = findLine(cart, data);
            if (line == null) {
                line = obj().put("product_id", product.get("id").asText()).put("qty", 0);
                line.set("super_attribute", objectOrEmpty(data.get("super_attribute")).deepCopy());
                line.set("options", objectOrEmpty(data.get("options")).deepCopy());
                cart.lines.add(line);
            }
            line.put("qty", line.get("qty").asInt() + qty);
        }
        return true;
    }

    private boolean updateCart(Cart cart, JsonNode list, boolean remove) {
        boolean found = false;
        for (JsonNode data : list) {
            ObjectNode line = findLine(cart, data);
            if (line != null) {
                found = true;
                int qty = remove ? 0 : asInt(data.path("qty"));
                if (qty <= 0) {
                    cart.lines.remove(line);
                } else {
                    line.put("qty", qty);
                }
            }
        }
        return found;
    }

    /** Whether a line's choice for an option (one value id, or an array of them) holds this value. */
    private static boolean picked(JsonNode chosen, String valueId) {
        return chosen.isArray() ? chosen.toString().contains("\"" + valueId + "\"") : chosen.asText().equals(valueId);
    }

    /** The unit price of a line: the product's price plus the prices of its chosen options. */
    private double linePrice(ObjectNode line) {
        JsonNode product = products.get(line.get("product_id").asText());
        double price = unitPrice(product);
        for (JsonNode option : product.path("options")) {
            JsonNode chosen = line.get("options").path(option.get("option_id").asText());
            for (JsonNode value : option.get("values")) {
                String valueId = value.get("option_type_id").asText();
                if (picked(chosen, valueId)) {
                    price += value.get("price").asDouble();
                }
            }
        }
        return price;
    }

    private ArrayNode cartLines(Cart cart, String cur) {
        ArrayNode result = arr();
        for (ObjectNode line : cart.lines) {
            JsonNode product = products.get(line.get("product_id").asText());
            ObjectNode shape = obj().put("product_id", product.get("id").asText()).put("name", product.get("name").asText())
                    .put("sku", product.get("sku").asText()).put("qty", line.get("qty").asInt())
                    .put("price", money(linePrice(line), cur)).put("image", image(product.get("sku").asText()))
                    .put("orignal_price", String.format(Locale.US, "%.4f", linePrice(line)))
                    .put("type", product.has("config") ? "configurable" : "simple").put("set", "4")
                    .put("is_required_config_options", product.has("config") ? 1 : 0)
                    .put("is_required_custom_options", product.has("options") ? 1 : 0);
            if (line.get("options").size() > 0) {
                ObjectNode option = shape.putObject("option");
                option.set("optionvalue", line.get("options"));
                ArrayNode shown = option.putArray("optionsdata");
                for (JsonNode custom : product.path("options")) {
                    JsonNode chosen = line.get("options").path(custom.get("option_id").asText());
                    List<String> titles = new ArrayList<>();
                    for (JsonNode value : custom.get("values")) {
                        String valueId = value.get("option_type_id").asText();
                        if (picked(chosen, valueId)) {
                            titles.add(value.get("title").asText());
                        }
                    }
                    if (!titles.isEmpty()) {
                        shown.add(obj().put("name", custom.get("option_title").asText()).put("value", String.join(", ", titles)));
                    }
                }
            }
            if (line.get("super_attribute").size() > 0) {
                ObjectNode config = shape.putObject("configuration_option");
                config.set("super_attribute", line.get("super_attribute"));
                ArrayNode info = config.putArray("attributes_info");
                for (JsonNode attribute : product.path("config").path("attributes")) {
                    String valueId = line.get("super_attribute").path(attribute.get("id").asText()).asText();
                    JsonNode values = catalog.get("attributes").get(attribute.get("code").asText());
                    if (values.get("values").has(valueId)) {
                        info.add(obj().put("label", values.get("label").asText()).put("value", values.get("values").get(valueId).asText()));
                    }
                }
            }
            result.add(shape);
        }
        return result;
    }

    /** Subtotal, discount, shipping and grand total of a cart, in the base currency. */
    private double[] amounts(Cart cart) {
        double subtotal = 0;
        for (ObjectNode line : cart.lines) {
            subtotal += linePrice(line) * line.get("qty").asInt();
        }
        double discount = cart.coupon == null ? 0 : -Math.round(subtotal * catalog.get("coupons").get(cart.coupon).asDouble()) / 100.0;
        double shipping = 0;
        if (cart.shippingCode != null) {
            for (JsonNode method : catalog.get("shipping")) {
                if (method.get("code").asText().equals(cart.shippingCode)) {
                    shipping = method.get("price").asDouble();
                }
            }
        }
        return new double[]{subtotal, discount, shipping, subtotal + discount + shipping};
    }

    private ArrayNode totals(Cart cart, String cur) {
        double[] amounts = amounts(cart);
        ArrayNode result = arr().add(obj().put("title", "Subtotal").put("amount", money(amounts[0], cur)));
        if (cart.coupon != null) {
            result.add(obj().put("title", "Discount (" + cart.coupon + ")").put("amount", money(amounts[1], cur)));
        }
        if (cart.shippingCode != null) {
            result.add(obj().put("title", "Shipping & Handling").put("amount", money(amounts[2], cur)));
        }
        return result.add(obj().put("title", "Grand Total").put("amount", money(amounts[3], cur)));
    }

    private boolean applyCoupon(Cart cart, String code) throws StoreException {
        if (!catalog.get("coupons").has(code)) {
            throw new StoreException("Coupon code \"" + code + "\" is not valid.");
        }
        cart.coupon = code;
        return true;
    }

    private ArrayNode shippingMethods(String cur) {
        ArrayNode result = arr();
        for (JsonNode method : catalog.get("shipping")) {
            double price = method.get("price").asDouble() * currency(cur).get("rate").asDouble();
            ObjectNode shape = ((ObjectNode) method.deepCopy()).put("price", String.format(Locale.US, "%.2f", price));
            shape.putNull("method_description").putNull("error_message").putNull("carrierName");
            result.add(shape);
        }
        return result;
    }

    private boolean setShipping(Cart cart, String code) throws StoreException {
        for (JsonNode method : catalog.get("shipping")) {
            if (method.get("code").asText().equals(code)) {
                cart.shippingCode = code;
                return true;
            }
        }
        throw new StoreException("Shipping method is not available.");
    }

    private boolean setPayment(Cart cart, JsonNode payment) throws StoreException {
        String code = payment.path("method").asText();
        for (JsonNode method : catalog.get("payments")) {
            if (method.get("code").asText().equals(code)) {
                if (method.has("cc_types") && (!method.get("cc_types").has(payment.path("cc_type").asText())
                        || !payment.path("cc_number").asText().matches("\\d{12,19}"))) {
                    throw new StoreException("Invalid credit card data.");
                }
                cart.payment = ((ObjectNode) payment.deepCopy()).put("title", method.get("title").asText());
                return true;
            }
        }
        throw new StoreException("Payment method is not available.");
    }

    /** Turns the cart into an order of its customer (or a guest order) and closes the cart. */
    ObjectNode placeOrder(Cart cart) throws StoreException {
        if (cart.lines.isEmpty() || cart.billing == null || cart.shipping == null || cart.shippingCode == null || cart.payment == null) {
            throw new StoreException("Please check shipping address, shipping method and payment information.");
        }
        double[] amounts = amounts(cart);
        String increment = String.valueOf(100000000 + nextOrder++);
        ObjectNode order = obj().put("order_id", increment).put("increment_id", increment).put("created_at", now())
                .put("status", "pending").put("coupon_code", cart.coupon);
        if (cart.customerId != null) {
            ObjectNode customer = customers.get(cart.customerId);
            order.put("customer_id", cart.customerId).put("customer_email", customer.get("email").asText())
                    .put("customer_firstname", customer.get("firstname").asText()).put("customer_lastname", customer.get("lastname").asText());
        } else {
            JsonNode guest = cart.guest != null ? cart.guest : cart.billing;
            order.put("customer_id", 0).put("customer_email", guest.path("email").asText())
                    .put("customer_firstname", guest.path("firstname").asText()).put("customer_lastname", guest.path("lastname").asText());
        }
        ArrayNode base = order.putArray("base");
        for (double amount : amounts) {
            base.add(amount);
        }
        order.set("billing_address", cart.billing);
        order.set("shipping_address", cart.shipping);
        order.put("payment_title", cart.payment.get("title").asText()).put("shipping_description", "Flat Rate - Fixed");
        ArrayNode items = order.putArray("lines");
        double qty = 0;
        for (ObjectNode line : cart.lines) {
            items.add(line.deepCopy().put("unit", linePrice(line)));
            qty += line.get("qty").asInt();
        }
        order.put("total_qty_ordered", String.format(Locale.US, "%.4f", qty));
        orders.add(order);
        cart.ordered = true;
        return order;
    }

    private ArrayNode orderList(int customerId, String cur) {
        ArrayNode result = arr();
        for (ObjectNode order : orders) {
            if (order.get("customer_id").asInt() == customerId) {
                result.add(obj().put("order_id", order.get("order_id").asText()).put("increment_id", order.get("increment_id").asText())
                        .put("created_at", order.get("created_at").asText()).put("total_qty_ordered", order.get("total_qty_ordered").asText())
                        .put("customer_firstname", order.get("customer_firstname").asText())
                        .put("customer_lastname", order.get("customer_lastname").asText())
                        .put("grand_total", money(order.get("base").get(3).asDouble(), cur)).put("status", order.get("status").asText()));
            }
        }
        return result;
    }

    private ObjectNode orderInfo(String increment, String cur) throws StoreException {
        for (ObjectNode order : orders) {
            if (order.get("increment_id").asText().equals(increment)) {
                ObjectNode info = obj();
                for (String field : new String[]{"order_id", "increment_id", "created_at", "customer_email", "customer_firstname",
                        "customer_lastname", "status", "coupon_code", "shipping_description"}) {
                    info.set(field, order.get(field));
                }
                JsonNode base = order.get("base");
                info.put("order_currency_code", currency(cur).get("code").asText()).put("subtotal", money(base.get(0).asDouble(), cur))
                        .put("discount_amount", money(base.get(1).asDouble(), cur)).put("shipping_amount", money(base.get(2).asDouble(), cur))
                        .put("grand_total", money(base.get(3).asDouble(), cur)).putNull("customer_note");
                info.putObject("payment").put("method", order.get("payment_title").asText());
                info.set("billing_address", order.get("billing_address"));
                info.set("shipping_address", order.get("shipping_address"));
                ArrayNode items = info.putArray("items");
                for (JsonNode line : order.get("lines")) {
                    JsonNode product = products.get(line.get("product_id").asText());
                    ObjectNode item = obj().put("name", product.get("name").asText()).put("sku", product.get("sku").asText())
                            .put("price", money(line.get("unit").asDouble(), cur))
                            .put("row_total", money(line.get("unit").asDouble() * line.get("qty").asInt(), cur))
                            .put("qty_ordered", String.format(Locale.US, "%.4f", line.get("qty").asDouble()))
                            .put("product_id", product.get("id").asText()).put("product_type", product.has("config") ? "configurable" : "simple")
                            .put("order_currency_code", currency(cur).get("code").asText());
                    ObjectNode buyRequest = item.putObject("info_buyRequest");
                    if (line.get("super_attribute").size() > 0) {
                        buyRequest.set("super_attribute", line.get("super_attribute"));
                    }
                    items.add(item);
                }
                info.putArray("status_history").add(obj().put("status", order.get("status").asText())
                        .put("comment", "Order placed").put("created_at", order.get("created_at").asText()));
                return info;
            }
        }
        throw new StoreException("Requested order not exists.");
    }

    // ---- PayPal page ----

    /** The cart the PayPal page is about: the guest's quote, or the logged-in customer's active one. */
    synchronized Cart payPalCart(Map<String, String> query) throws StoreException {
        if ("1".equals(query.get("user_mode"))) {
            ObjectNode customer = customerByEmail(query.getOrDefault("email_id", ""));
            if (customer == null || !customer.get("password").asText().equals(query.get("password"))) {
                throw new StoreException("Invalid login or password.");
            }
            return cart(customer.path("quote_id"));
        }
        return cart(MAPPER.getNodeFactory().textNode(query.getOrDefault("quote_id", "")));
    }

    /** Places the cart's order once it has been paid; null while it is unpaid. */
    synchronized ObjectNode payPalCheckout(Cart cart) throws StoreException {
        if (!cart.paid) {
            return null;
        }
        cart.payment = obj().put("method", "paypal_direct").put("title", "PayPal");
        return placeOrder(cart);
    }

    synchronized void markPaid(Cart cart) {
        cart.paid = true;
    }
}

// Stand-in for the app's backend: member, coupon and point state in memory (seeded from seed.json) and one handler per path.
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import javax.crypto.Cipher;
import javax.crypto.spec.*;
import org.json.*;

public class Backend {
    static final String IMG = "http://app-server.example/img/";
    static class Member {
        String id, name = "", sex = "", birth = "", pin, mobile = "", game, attenDay, spinDay;
        int idx, point, okcash, tmoa, card, atten, best;
        boolean identified;
        Map<String, String> info = new HashMap<>();
        List<JSONObject> hist = new ArrayList<>(), bought = new ArrayList<>();
    }

    static JSONObject seed, clip;
    static final Map<String, Member> members = new HashMap<>();
    static final List<JSONObject> coupons = new ArrayList<>(), rankers = new ArrayList<>(), events = new ArrayList<>();
    static final List<String> refs = new ArrayList<>();
    static int nextIdx = 1001, nextBuy = 1;

    public static synchronized List<String> referrers() {
        return Collections.unmodifiableList(new ArrayList<>(refs));
    }

    static synchronized void load(String path) throws Exception {
        seed = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        clip = seed.getJSONObject("time_clip");
        JSONObject d = seed.getJSONObject("coupon_defaults");
        for (JSONObject c : rows(seed.getJSONArray("coupons"))) {
            for (Iterator<String> i = d.keys(); i.hasNext(); ) { String k = i.next(); if (!c.has(k)) c.put(k, d.get(k)); }
            coupons.add(img(c));
        }
        img(clip);
        rankers.addAll(rows(seed.getJSONArray("rankers")));
        for (JSONObject e : rows(seed.getJSONArray("events")))
            events.add(e.put("thumbnail", IMG + "e" + e.get("idx") + ".png").put("link", "http://app-server.example/event?idx=" + e.get("idx")));
        for (JSONObject o : rows(seed.getJSONArray("members"))) {
            Member m = join(o.getString("userid"), o.optInt("point", seed.getJSONObject("join").getInt("point")));
            m.info.put("uid", o.optString("uid")); m.name = o.optString("name"); m.sex = o.optString("sex"); m.birth = o.optString("birth");
            m.pin = o.optString("pin", null); m.mobile = o.optString("mobile_no"); m.identified = true;
        }
    }

    static List<JSONObject> rows(JSONArray a) throws Exception {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) l.add(a.getJSONObject(i));
        return l;
    }

    static JSONObject img(JSONObject c) throws Exception {
        return c.put("basic_img", IMG + "b" + c.get("idx") + ".png").put("view_img", IMG + "v" + c.get("idx") + ".png");
    }

    static Member join(String id, int pts) throws Exception {
        JSONObject j = seed.getJSONObject("join");
        Member m = new Member();
        m.id = id; m.idx = nextIdx++; m.okcash = j.getInt("okcash"); m.tmoa = j.getInt("tmoa"); m.card = j.getInt("card");
        add(m, "가입 축하 포인트", pts);
        members.put(id, m);
        return m;
    }

    static void add(Member m, String info, int p) throws Exception {
        m.point += p;
        m.hist.add(0, new JSONObject().put("regdate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")))
                .put("info", info).put("operator", p < 0 ? "-" : "+").put("point", "" + Math.abs(p)));
    }

    static JSONObject res(String code, String msg) throws Exception {
        return new JSONObject().put("result", code).put("message", msg);
    }

    static JSONObject ok(String msg) throws Exception { return res("000", msg); }

    static JSONObject bad() throws Exception { return res("902", "요청 값이 올바르지 않습니다."); }

    static int num(Map<String, String> q, String k) {
        try { return Integer.parseInt(q.get(k).trim()); } catch (Exception e) { return -1; }
    }

    static String str(Map<String, String> q, String k) { return q.containsKey(k) ? q.get(k) : ""; }

    static boolean in(String list, Object v) { return (" " + list + " ").contains(" " + v + " "); }

    static String today() { return LocalDate.now().toString(); }

    static String decrypt(String s) {
        try {
            byte[] k = ("KEY_PLACEHOLDER_24_CHARS" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)).getBytes(StandardCharsets.UTF_8);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(k, 0, 16));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(s)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static JSONObject paged(Map<String, String> q, List<JSONObject> rows, String key) throws Exception {
        int p = q.containsKey("page") ? num(q, "page") : 0;
        if (p < 0) return bad();
        JSONArray a = new JSONArray();
        for (int i = p * 10; i < rows.size() && i < p * 10 + 10; i++) a.put(rows.get(i));
        return ok("").put("page", p).put("total_page", Math.max(0, (rows.size() - 1) / 10)).put(key, a);
    }

    static JSONObject find(List<JSONObject> l, String idx, String code) {
        for (JSONObject c : l) if (c.optString("idx").equals(idx) || c.optString("coupon_code").equals(code)) return c;
        return null;
    }

    static JSONObject info(Member m, JSONObject c) throws Exception {
        if (c == null) return res("404", "상품 정보가 없습니다.");
        return new JSONObject(c.toString()).put("result", "000").put("message", "").put("mobile_no", m.mobile).put("point", "" + m.point);
    }

    static JSONObject buy(Member m, Map<String, String> q, JSONObject c, boolean isClip) throws Exception {
        if (m.pin == null || !m.pin.equals(q.get("pwd"))) return res("300", "PIN번호가 일치하지 않습니다.");
        if (c == null) return res("404", "상품 정보가 없습니다.");
        String to = str(q, "send_number").replaceAll("[^0-9]", "");
        if (to.length() < 10) return res("902", "받는 분 휴대폰 번호를 확인해주세요.");
        if (isClip && c.getInt("remain_count") <= 0) return res("500", c.getString("soldout_str"));
        int sel = c.getInt("sel_price");
        if (m.point < sel) return res("400", "포인트가 부족합니다.");
        if (isClip) c.put("remain_count", "" + (c.getInt("remain_count") - 1));
        m.mobile = to;
        add(m, c.getString("coupon_name"), -sel);
        add(m, c.getString("coupon_name") + " 구매 적립", c.getInt("reword_price"));
        int n = nextBuy++;
        m.bought.add(0, new JSONObject(c.toString()).put("idx", "" + n).put("use_state", "1").put("send_number", to).put("coupon_image", IMG + "buy" + n + ".png"));
        return ok("구매가 완료되었습니다.");
    }

    static List<JSONObject> scores() throws Exception {
        List<JSONObject> l = new ArrayList<>(rankers);
        for (Member m : members.values())
            if (m.best > 0) l.add(new JSONObject().put("name", m.game).put("score", m.best));
        Collections.sort(l, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) { return b.optInt("score") - a.optInt("score"); }
        });
        return l;
    }

    static int rank(List<JSONObject> l, int score) {
        int r = 1;
        for (JSONObject o : l) if (o.optInt("score") > score) r++;
        return r;
    }

    // One JSON reply per /app/<name>.php; null for an unknown name (a known member asking).
    static synchronized JSONObject post(String name, Map<String, String> q) throws Exception {
        String id = str(q, "userid");
        if (q.containsKey("enc_txt") && !id.isEmpty() && !id.equals(decrypt(q.get("enc_txt"))))
            return res("900", "인증 정보가 올바르지 않습니다.");
        Member m = members.get(id);
        switch (name) {
            case "get_app_version": {
                int v = num(q, "app_version");
                if (v < 0) return bad();
                JSONObject ver = seed.getJSONObject("version");
                boolean due = v < ver.getInt("latest");
                return res(due ? "000" : "001", due ? ver.getString("message") : "최신 버전입니다.").put("package", ver.getString("package"));
            }
            case "google_join": {
                if (id.isEmpty()) return bad();
                boolean fresh = m == null;
                if (fresh) m = join(id, seed.getJSONObject("join").getInt("point"));
                m.info.putAll(q);
                if (fresh) return ok("회원가입이 완료되었습니다. 본인인증을 진행해주세요.");
                return !m.identified ? res("001", "본인인증이 필요합니다.") : m.pin == null ? res("002", "PIN번호를 설정해주세요.") : res("100", "로그인 되었습니다.");
            }
            case "get_terms": {
                JSONObject t = seed.getJSONObject("terms").optJSONObject(str(q, "flag"));
                return t == null ? bad() : ok("").put("title", t.getString("title")).put("content", t.getString("content"));
            }
            case "set_referrer":
                if (str(q, "referrer").isEmpty()) return bad();
                refs.add(q.get("referrer"));
                return ok("추천 정보가 등록되었습니다.");
            default:
                return m == null ? res("901", "회원 정보가 없습니다.") : member(name, m, q);
        }
    }

    static JSONObject member(String name, Member m, Map<String, String> q) throws Exception {
        switch (name) {
            case "intro": {
                m.info.putAll(q);
                return new JSONObject(seed.getJSONObject("fees").toString()).put("result", "000").put("message", "환영합니다.").put("useridx", "" + m.idx)
                        .put("userid", m.id).put("myPoint", "" + m.point).put("myName", m.name).put("mySex", m.sex).put("myBirth", m.birth);
            }
            case "set_pin_pwd":
                if (!str(q, "pwd").matches("[0-9]{6}")) return res("902", "PIN번호는 숫자 6자리로 입력해주세요.");
                m.pin = q.get("pwd");
                return ok("PIN번호가 설정되었습니다.");
            case "confirm_pin_pwd":
                return m.pin != null && m.pin.equals(q.get("pwd")) ? ok("PIN번호가 확인되었습니다.") : res("300", "PIN번호가 일치하지 않습니다.");
            case "get_mobile_coupon_list": {
                String cate = str(q, "cate"), s = str(q, "str_search");
                if (!cate.matches("hot|spacial|[1-8]")) return bad();
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject c : coupons)
                    if (in(c.getString("cate"), cate) && c.getString("coupon_name").contains(s)) l.add(c);
                return paged(q, l, "info");
            }
            case "get_mobile_coupon_info":
                return info(m, find(coupons, q.get("coupon_idx"), q.get("coupon_code")));
            case "buy_mobile_coupon":
                return buy(m, q, find(coupons, q.get("mcoupon_idx"), q.get("coupon_code")), false);
            case "get_time_clip_list":
                return new JSONObject(clip.toString()).put("result", "000").put("message", "");
            case "get_time_clip_info":
                return info(m, find(Collections.singletonList(clip), q.get("coupon_idx"), q.get("coupon_code")));
            case "buy_time_clip":
                return buy(m, q, find(Collections.singletonList(clip), q.get("mcoupon_idx"), q.get("coupon_code")), true);
            case "get_my_all_able_point":
                return ok("").put("okcash", "" + m.okcash).put("tmoa", "" + m.tmoa);
            case "get_my_point_list":
                return paged(q, m.hist, "save");
            case "get_buy_mobile_coupon_list":
                return paged(q, m.bought, "info");
            case "get_buy_mobile_coupon_info": {
                JSONObject b = find(m.bought, str(q, "coupon_idx"), null);
                return b == null ? res("404", "구매 내역이 없습니다.") : ok("").put("coupon_image", b.get("coupon_image"));
            }
            case "get_bbs_list": {
                String t = str(q, "bbs_table");
                return t.matches("notice|faq") ? paged(q, rows(seed.getJSONArray(t)), "list") : bad();
            }
            case "get_event_list":
                return paged(q, events, "list");
            case "set_atten": {
                if (today().equals(m.attenDay)) return res("800", "오늘은 이미 출석하셨습니다.");
                int p = seed.getInt("atten_point");
                m.attenDay = today(); m.atten++;
                add(m, "출석체크", p);
                return ok("출석체크 완료! " + p + "포인트가 적립되었습니다.");
            }
            case "get_atten":
                return ok("").put("cnt", "" + m.atten);
            case "get_roulette":
                return today().equals(m.spinDay) ? res("800", "오늘은 이미 룰렛에 참여하셨습니다.") : ok("오늘의 룰렛에 도전해보세요.");
            case "set_roulette": {
                int p = num(q, "point");
                if (!in(seed.getString("prizes"), p)) return bad();
                if (today().equals(m.spinDay)) return res("800", "오늘은 이미 룰렛에 참여하셨습니다.");
                m.spinDay = today();
                add(m, "룰렛", p);
                return ok(p + "포인트가 적립되었습니다.");
            }
            case "get_game_score":
                return ok("").put("rank", "" + (m.best > 0 ? rank(scores(), m.best) : 0)).put("score", "" + m.best);
            case "set_game_score": {
                int s = num(q, "score");
                if (s < 0) return bad();
                if (s > m.best) { m.best = s; m.game = str(q, "name").isEmpty() ? m.name : q.get("name"); }
                return ok(s + "점이 등록되었습니다. 최고 점수는 " + m.best + "점입니다.");
            }
            case "get_game_rank": {
                List<JSONObject> l = scores();
                JSONArray a = new JSONArray();
                for (int i = 0; i < l.size() && i < 20; i++)
                    a.put(new JSONObject().put("rank", String.valueOf(rank(l, l.get(i).getInt("score"))))
                            .put("name", l.get(i).getString("name")).put("score", l.get(i).getString("score")));
                return ok("").put("game", a);
            }
            case "set_mem_del":
                if (!"Y".equals(q.get("memdel"))) return bad();
                members.remove(m.id);
                return ok("회원 탈퇴가 완료되었습니다.");
            case "get_fortune": {
                int t = num(q, "time_code");
                if (t < 1 || t > 12) return bad();
                JSONArray f = seed.getJSONArray("fortune");
                return ok("").put("fortune", f.getString(Math.floorMod((m.id + today() + t).hashCode(), f.length())));
            }
            default:
                return null;
        }
    }

    // A page for GET <path>: writes the HTML to out and returns the status (404: no such page).
    static synchronized int page(String path, Map<String, String> q, StringBuilder out) throws Exception {
        Member m = members.get(str(q, "userid"));
        JSONObject e = find(events, str(q, "idx"), null);
        String kind = path.replaceFirst("^/charge/(\\w+)\\.php$", "$1"), t = seed.getJSONObject("charge").optString(kind, null), b;
        int money = num(q, "pay_money");
        if (path.equals("/event") && e != null) {
            t = e.getString("title"); b = esc(e.getString("content"));
        } else if (!path.matches("/identification(/success)?") && t == null) {
            return 404;
        } else if (m == null || t != null && !in("okcash tmoa cardpoint", kind) && money <= 0) {
            t = "오류"; b = m == null ? "회원 정보가 없습니다." : "충전 금액이 올바르지 않습니다.";
        } else if (path.equals("/identification")) {
            t = "본인인증"; b = esc(m.id) + "님, 본인인증을 진행해주세요.</p><button onclick=\"ok()\">본인인증 하기</button> "
                    + "<button onclick=\"window.iclipApp.identificationFail()\">취소</button><script>var U=" + JSONObject.quote(m.id)
                    + ";function ok(){var x=new XMLHttpRequest();x.open('GET','/identification/success?userid='+encodeURIComponent(U),false);"
                    + "x.send();window.iclipApp.identificationSuccess();}</script><p>";
        } else if (t == null) {
            m.identified = true;
            if (m.name.isEmpty()) m.name = m.id.split("@")[0];
            t = "본인인증"; b = "본인인증이 완료되었습니다.";
        } else if (in("okcash tmoa cardpoint", kind)) {
            b = esc(m.id) + "님의 사용 가능한 " + t + ": " + (kind.equals("okcash") ? m.okcash : kind.equals("tmoa") ? m.tmoa : m.card) + "점";
        } else {
            t += kind.equals("phone") ? " (" + esc(str(q, "phone_flag")) + ") 충전" : " 충전";
            b = "회원: " + esc(m.id) + "<br>충전 금액: " + money + "원<br>이 화면에서는 결제를 진행할 수 없습니다. 포인트는 적립되지 않습니다.";
        }
        out.append(html(t, "<p>" + b + "</p>"));
        return t.equals("오류") ? 400 : 200;
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

// STAND-IN: a small local copy of the juhe constellation forecast web service
// (web.juhe.cn:8080/constellation/getAll), which can't be reached here. stubs/hosts points
// web.juhe.cn at 127.0.0.1; this serves 127.0.0.1:8080. Answers are computed from consName, type
// and today's date by hash-based picks from small phrase lists.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JuheStandIn {
    private static final List<String> SIGNS = Arrays.asList("白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座");
    private static final String[] MOOD = {"今天心情轻松，做事顺手。", "今天思路清晰，适合做计划。",
            "今天精力充沛，行动力强。", "今天情绪起伏，宜放慢节奏。", "今天人缘不错，容易得到帮助。",
            "今天头绪较多，先分清轻重。", "今天直觉敏锐，判断准确。", "今天略感疲惫，别勉强自己。"};
    private static final String[] ADVICE = {"与朋友多交流会有收获。", "花钱之前多想一想。",
            "踏实完成手头的事。", "晚上早点休息。", "适合学点新东西。", "对身边的人多些耐心。",
            "出门走走能放松心情。", "少说多做，自然有好结果。"};
    private static final String[] COLOR = {"红色", "橙色", "黄色", "绿色", "青色", "蓝色", "紫色",
            "白色", "黑色", "粉色", "金色", "银色"};
    private static final String[] LOVE = {"感情稳定，多一些陪伴。", "单身者有机会结识新朋友。",
            "容易因小事争执，宜多沟通。", "桃花运不错，不妨主动一点。", "彼此信任加深，适合谈谈未来。",
            "感情平淡，制造点小惊喜。"};
    private static final String[] MONEY = {"收入平稳，量入为出。", "有意外进账，别乱花。",
            "投资宜保守，避免冒险。", "开销偏大，记得记账。", "正财运旺，努力有回报。",
            "借贷往来要谨慎。"};
    private static final String[] WORK = {"进展顺利，效率较高。", "任务繁重，分清主次。",
            "容易得到上司赏识，把握机会。", "合作中多听他人意见。", "适合推进拖延已久的计划。",
            "遇到阻碍，保持耐心。"};
    private static final String[] HEALTH = {"身体状况良好。", "注意肠胃，饮食清淡。",
            "睡眠不足，早点休息。", "适合运动，增强体质。", "天气多变，小心着凉。",
            "用眼较多，注意休息。"};
    private static final String[] JOB = {"面试表现出色，机会较多。", "先完善简历再投递。",
            "多留意身边人的推荐。", "进展较慢，别灰心。", "可以考虑新的方向。",
            "朋友介绍的机会值得一试。"};

    private static HttpServer server;

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 8080), 0);
        } catch (BindException e) {
            return; // another copy of this stand-in already serves the port
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/constellation/getAll", JuheStandIn::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        byte[] body = answer(q.get("consName"), q.get("type"), q.get("key"), LocalDate.now())
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String answer(String consName, String type, String key, LocalDate date) {
        if (key == null || key.isEmpty()) {
            return error("101", "错误的请求KEY", 10001);
        }
        if (!SIGNS.contains(consName)) {
            return error("202", "星座名称错误", 205901);
        }
        String period;
        if ("today".equals(type)) {
            period = date.toString();
        } else if ("tomorrow".equals(type)) {
            period = date.plusDays(1).toString();
        } else if ("week".equals(type)) {
            period = date.get(IsoFields.WEEK_BASED_YEAR) + "W" + date.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
        } else if ("month".equals(type)) {
            period = date.getYear() + "-" + date.getMonthValue();
        } else if ("year".equals(type)) {
            period = String.valueOf(date.getYear());
        } else {
            return error("202", "查询类型错误", 205902);
        }
        String seed = consName + "|" + type + "|" + period + "|";
        StringBuilder json = new StringBuilder("{");
        if ("today".equals(type) || "tomorrow".equals(type)) {
            field(json, "summary", pick(MOOD, seed + "mood") + pick(ADVICE, seed + "advice"));
            field(json, "all", percent(seed + "all"));
            field(json, "love", percent(seed + "love"));
            field(json, "money", percent(seed + "money"));
            field(json, "work", percent(seed + "work"));
            field(json, "health", percent(seed + "health"));
            json.append("\"number\":").append(1 + hash(seed + "number") % 9).append(',');
            field(json, "color", pick(COLOR, seed + "color"));
            field(json, "QFriend", SIGNS.get(hash(seed + "friend") % SIGNS.size()));
        } else if ("year".equals(type)) {
            // The service gives each year text as a one-element array.
            json.append("\"love\":[\"恋情：").append(pick(LOVE, seed + "love")).append("\"],");
            json.append("\"career\":[\"事业：").append(pick(WORK, seed + "career")).append("\"],");
            json.append("\"finance\":[\"财运：").append(pick(MONEY, seed + "finance")).append("\"],");
        } else {
            if ("week".equals(type)) {
                field(json, "job", "求职：" + pick(JOB, seed + "job"));
            }
            field(json, "health", "健康：" + pick(HEALTH, seed + "health"));
            field(json, "love", "恋情：" + pick(LOVE, seed + "love"));
            field(json, "money", "财运：" + pick(MONEY, seed + "money"));
            field(json, "work", "工作：" + pick(WORK, seed + "work"));
        }
        json.setLength(json.length() - 1);
        return json.append('}').toString();
    }

    private static String error(String resultcode, String reason, int errorCode) {
        return "{\"resultcode\":\"" + resultcode + "\",\"reason\":\"" + reason
                + "\",\"result\":null,\"error_code\":" + errorCode + "}";
    }

    private static void field(StringBuilder json, String name, String value) {
        json.append('"').append(name).append("\":\"").append(value).append("\",");
    }

    private static String pick(String[] list, String seed) {
        return list[hash(seed) % list.length];
    }

    private static String percent(String seed) {
        return (40 + hash(seed) % 61) + "%";
    }

    private static int hash(String s) {
        int h = s.hashCode() * 0x9E3779B1;
        return (h ^ (h >>> 15)) & 0x7fffffff;
    }
}

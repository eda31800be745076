package com.example.ooq.contact.pinyin;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 汉字转拼音. The 3755 first-level characters of GB2312 are stored in pinyin order, so a
 * character's place in that block tells its syllable. SPELLS lists every syllable followed by how
 * many characters of the block read it (the last one takes the rest). Characters outside the block
 * (letters, digits, rarer characters) are kept as they are.
 */
public class CharacterParser {
    private static final String SPELLS =
            "a2ai13an9ang3ao9ba18bai8ban15bang12bao17bei15ben4beng6bi24bian12biao4bie4bin6bing9bo21"
            + "bu9ca1cai11can7cang5cao5ce5ceng2cha11chai3chan10chang13chao9che6chen10cheng15chi16chong5"
            + "chou12chu16chuai1chuan7chuang6chui5chun7chuo2ci12cong6cou1cu4cuan3cui8cun3cuo6da6dai12"
            + "dan15dang5dao12de3deng7di19dian16diao9die7ding9diu1dong10dou8du14duan6dui4dun9duo12e13"
            + "en1er8fa8fan17fang11fei12fen15feng16fou1fu45ga2gai6gan11gang9gao10ge17gei1gen2geng7"
            + "gong15gou9gu18gua6guai3guan11guang3gui16gun3guo6ha1hai7han19hang3hao9he18hei2hen4heng5"
            + "hong9hou7hu18hua9huai5huan14huang14hui21hun6huo10ji53jia17jian40jiang13jiao28jie27jin20"
            + "jing25jiong2jiu17ju25juan7jue10jun11ka4kai5kan6kang7kao4ke15ken4keng2kong4kou4ku7kua5"
            + "kuai4kuan2kuang8kui11kun4kuo4la7lai3lan15lang7lao10le1lei11leng3li34lia1lian14liang11"
            + "liao13lie5lin12ling14liu11long9lou6lu34luan6lue2lun7luo12ma9mai6man9mang6mao12me1mei16"
            + "men3meng8mi14mian9miao8mie2min6ming6miu1mo17mou3mu15na7nai5nan3nang1nao5ne1nei2nen1neng1"
            + "ni11nian7niang2niao2nie7nin1ning6niu4nong4nu4nuan1nue2nuo4o1ou7pa6pai6pan8pang5pao7pei9"
            + "pen2peng14pi17pian4piao4pie2pin5ping9po8pou1pu15qi36qia3qian22qiang8qiao15qie5qin11"
            + "qing13qiong2qiu8qu13quan11que8qun2ran4rang5rao3re2ren10reng2ri1rong10rou3ru10ruan2rui3"
            + "run2ruo2sa3sai4san4sang3sao4se3sen1seng1sha9shai2shan16shang8shao11she12shen16sheng11"
            + "shi47shou10shu33shua2shuai4shuan2shuang4shui3shun4shuo4si16song8sou4su12suan3sui11sun3"
            + "suo8ta9tai9tan18tang13tao11te1teng4ti15tian8tiao5tie3ting10tong13tou4tu11tuan2tui6tun3"
            + "tuo11wa7wai2wan17wang10wei33wen10weng3wo9wu29xi35xia13xian26xiang20xiao18xie21xin10"
            + "xing15xiong7xiu9xu19xuan10xue6xun14ya16yan33yang17yao15ye15yi53yin16ying18yo1yong15you20"
            + "yu45yuan20yue10yun12za3zai7zan4zang3zao14ze4zei1zen1zeng4zha14zhai6zhan17zhang15zhao10"
            + "zhe10zhen16zheng15zhi43zhong11zhou14zhu26zhua2zhuai1zhuan6zhuang8zhui5zhun2zhuo11zi15"
            + "zong7zou4zu8zuan2zui4zun2zuo";
    // GBK encodes every GB2312 character with the same two bytes.
    private static final Charset GBK = Charset.forName("GBK");
    private static CharacterParser instance;

    private final List<String> spells = new ArrayList<>();
    private final List<Integer> starts = new ArrayList<>();

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    private CharacterParser() {
        Matcher m = Pattern.compile("([a-z]+)(\\d*)").matcher(SPELLS);
        int start = 0;
        while (m.find()) {
            spells.add(m.group(1));
            starts.add(start);
            if (!m.group(2).isEmpty()) start += Integer.parseInt(m.group(2));
        }
    }

    /**
     * The syllable of one character, or null when it is not a first-level GB2312 character.
     */
    public String convert(char c) {
        if (c < 0x80) return null;
        byte[] b = String.valueOf(c).getBytes(GBK);
        if (b.length != 2) return null;
        int row = (b[0] & 0xff) - 0xb0, col = (b[1] & 0xff) - 0xa1;
        int index = row * 94 + col;
        if (row < 0 || col < 0 || col >= 94 || index >= 3755) return null;
        int lo = 0, hi = starts.size() - 1;
        while (lo < hi) {
            int mid = (lo + hi + 1) / 2;
            if (starts.get(mid) <= index) lo = mid; else hi = mid - 1;
        }
        return spells.get(lo);
    }

    /**
     * Spells a text in pinyin: "张三" gives "zhangsan", "Tom" stays "Tom". Callers take the first
     * letter as the index letter.
     */
    public String getSelling(String chs) {
        if (chs == null) return "";
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            String spell = convert(chs.charAt(i));
            buffer.append(spell != null ? spell : String.valueOf(chs.charAt(i)));
        }
        return buffer.toString();
    }
}

package json2;

import com.talrevel.stock.data.entity.NoteData;
import com.talrevel.stock.data.entity.NoteDetailResponse;
import com.talrevel.stock.data.entity.NoteList;
import com.talrevel.stock.data.entity.NoteRankResponse;

/**
 * Parsers of the trade-note responses. Like ResponseParser, each returns null for an empty body
 * or JSON that does not fit.
 */
public class NoteJsonParser {

    /** The limits for a new note (request 315), or the result of publishing one. */
    public static NoteData parseNoteData(String json) {
        return JsonParser.parse(json, NoteData.class);
    }

    public static NoteDetailResponse parseNoteDetail(String json) {
        return JsonParser.parse(json, NoteDetailResponse.class);
    }

    public static NoteRankResponse parseNoteRank(String json) {
        return JsonParser.parse(json, NoteRankResponse.class);
    }

    public static NoteList parseNoteList(String json) {
        return JsonParser.parse(json, NoteList.class);
    }
}

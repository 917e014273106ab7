/*
 * Turns one chapter's stream into a ChapterParseResult of line sources, title first and body
 * after. The BookDetailView held in ReaderContext picks the path: Chinese books use
 * appendPlainText and parseJsonChapters, others use appendTitleText and parseTitleChapters. Both
 * body paths decode the stream through ChapterDecoder and split each non-blank JSON paragraph
 * under its paragraph id. When no paragraph list is found, they split the whole text as lines
 * instead. Every step appends into one shared list.
 */
package reader.parser;

import android.content.Context;
import android.text.TextUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.session.ReaderContext;
import reader.view.BookDetailView;
import app.text.layout.TextSplitter;
import app.text.layout.line.Line;
import app.text.layout.line.TextBlock;
import app.text.layout.source.LineSource;
import app.render.ContentManager;
import rhino.novel.biz_reader.parser.ChapterContent;

/**
 * 章节解析器
 */
public class ChapterParser extends TextBlock {
    public String chapterId;
    public String title;
    public Context context;
    /**
     * parseStream dereferences the BookDetailView component of these settings, so that component
     * must be registered before parsing.
     */
    public ReaderContext settings;

    public ChapterParser(Context context, String chapterId, String title, ReaderContext settings) {
        this.context = context;
        this.chapterId = chapterId;
        this.title = title;
        this.settings = settings;
    }

    /**
     * Entry point inherited from TextBlock; it delegates straight to parseStream.
     */
    @Override
    public Line parse(InputStream is, String encoding) {
        return parseStream(is, encoding);
    }

    public final Line parseStream(InputStream is, String encoding) {
        // Title lines are added before the body, so the list stays in reading order. With a Chinese
        // book, the title is split into lines and paragraphs are indented. Otherwise both are
        // split into words.
        ArrayList<LineSource> list = new ArrayList<>();
        if (settings.getComponent(BookDetailView.class).isChineseBook()) {
            appendPlainText(list);
            parseJsonChapters(list,is,encoding);
        } else {
            appendTitleText(list);
            parseTitleChapters(list,is,encoding);
        }
        // The result is keyed by this parser's chapterId, and its index stays 0 here.
        return new ChapterParseResult(chapterId,list);
    }

    public final void appendPlainText(List<LineSource> list){
        // A null or empty title adds nothing, so the list may then start with body lines.
        if(TextUtils.isEmpty(title)){
            ;
            return;
        }
        char[] chars = title.toCharArray();
        new TextSplitter(context).splitLines(chars,list,ContentManager.getInstance().getStyleConfig().getTitleStyle());
        LineSource end;
        if(list!=null&&!list.isEmpty()&&((end=list.get(list.size()-1))!=null)&&end.getSize()==0){
            ;
        }
    }

    public final void appendTitleText(List<LineSource> list){
        if(TextUtils.isEmpty(title)){
            ;
            return;
        }
        char[] chars = title.toCharArray();
        // Passes the literal id title where body paragraphs pass their own paragraph id.
        new TextSplitter(context).splitWords(chars,list,ContentManager.getInstance().getStyleConfig().getTitleStyle(),"title");
        LineSource end;
        if(list!=null&&!list.isEmpty()&&((end=list.get(list.size()-1))!=null)&&end.getSize()==0){
            ;
        }
    }

    //内容不是段落列表时按纯文本拆分
    public final void parseJsonChapters(List<LineSource> list,InputStream is, String encoding){
        // A null buffer means the stream could not be read; the body then stays empty and only
        // title lines remain.
        char[] buf = ChapterDecoder.streamToChars(is,encoding);
        if(buf == null){
            return;
        }
        // An empty JSON array is handled like non-JSON text, so its own two characters "[]" are
        // split as text lines.
        List<ChapterContent> data = ChapterDecoder.parseChapters(new String(buf));
        if(data == null||data.isEmpty()){
            new TextSplitter(context).splitLines(buf,list,ContentManager.getInstance().getStyleConfig().getTextStyle());
            return;
        }
        // Null entries, such as a JSON null element, are skipped; entries with blank content are
        // dropped inside appendParagraph.
        for(ChapterContent cc:data){
            if(cc == null){
                continue;
            }
            appendParagraph(list,cc);
        }
    }

    /**
     * Same flow as parseJsonChapters, but each paragraph is split into words with no indentation.
     */
    public final void parseTitleChapters(List<LineSource> list,InputStream is, String encoding){
        char[] buf = ChapterDecoder.streamToChars(is,encoding);
        if(buf == null){
            return;
        }
        List<ChapterContent> data = ChapterDecoder.parseChapters(new String(buf));
        if(data == null||data.isEmpty()){
            new TextSplitter(context).splitLines(buf,list,ContentManager.getInstance().getStyleConfig().getTextStyle());
            return;
        }
        for(ChapterContent cc:data){
            if(cc == null){
                continue;
            }
            appendTitleParagraph(list,cc);
        }
    }

    public final void appendParagraph(List<LineSource> list,ChapterContent cc){
        if(cc.getContent() == null||TextUtils.isEmpty(cc.getContent().trim())){
            return;
        }
        // Two leading spaces indent the paragraph; for example, content " Hi " becomes "  Hi"
        // before it is split into characters.
        char[] chars = ("  "+cc.getContent().trim()).toCharArray();
        new TextSplitter(context).splitCharacters(chars,list,ContentManager.getInstance().getStyleConfig().getTextStyle(),cc.getParagraph_id());
    }

    public final void appendTitleParagraph(List<LineSource> list,ChapterContent cc){
        if(cc.getContent() == null||TextUtils.isEmpty(cc.getContent().trim())){
            return;
        }
        // Trimmed but not indented, unlike appendParagraph.
        char[] chars = cc.getContent().trim().toCharArray();
        new TextSplitter(context).splitWords(chars,list,ContentManager.getInstance().getStyleConfig().getTextStyle(),cc.getParagraph_id());
    }
}

package reader.parser;

import java.util.List;

import app.text.layout.line.TextLine;
import app.text.layout.source.LineSource;

/**
 * A TextLine keyed by its chapter id, with its line sources. index stays 0 until setIndex is
 * called.
 */
public class ChapterParseResult extends TextLine{
    public int index;
    public ChapterParseResult(String chapterId,List<LineSource> lineSources){
         super(chapterId,lineSources);
    }

    public void applyTitle(String title){

    }

    public void setIndex(int index){
        this.index = index;
    }

    public int getIndex(){
        return this.index;
    }
}

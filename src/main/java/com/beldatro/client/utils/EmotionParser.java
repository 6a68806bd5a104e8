/*
 * Turns emotion tags such as [疑问] inside chat text into inline 22 dp images. The first getInstance
 * call runs the constructor, which fills the static tag table in a fixed order, derives the
 * reverse text-to-resource map and the ordered icon and text lists, and then compiles one
 * alternation pattern over all tags. parseEmotions and parseEmotionsInto scan text with that
 * pattern and attach an ImageSpan to each match. The static accessors return the shared
 * collections themselves, and these stay empty until getInstance has run once.
 */
package com.beldatro.client.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.beldatro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmotionParser {
	
	private static EmotionParser instance = null;
	private static final ArrayList emotionIcons = new ArrayList();
	private static final ArrayList emotionTexts = new ArrayList();
	/**
	 * Maps drawable resource id to tag text. Insertion order fixes both the icon order and the
	 * order of the alternatives in the pattern.
	 */
	private static final LinkedHashMap emotionMap;
	/**
	 * Reverse of emotionMap, used to find the drawable for a matched tag.
	 */
	private static final HashMap textToResId;
	private final Pattern emotionPattern;
	
	private EmotionParser() {
		emotionMap.put(R.drawable.yw,"[疑问]");
		emotionMap.put(R.drawable.hx,"[害羞]");
		emotionMap.put(R.drawable.s1,"[色色]");
		emotionMap.put(R.drawable.dk,"[大哭]");
		emotionMap.put(R.drawable.bs,"[鄙视]");
		emotionMap.put(R.drawable.qq,"[亲亲]");
		emotionMap.put(R.drawable.wq,"[委屈]");
		emotionMap.put(R.drawable.ka,"[可爱]");
		emotionMap.put(R.drawable.ks,"[瞌睡]");
		emotionMap.put(R.drawable.lh,"[流汗]");
		emotionMap.put(R.drawable.dx,"[大笑]");
		emotionMap.put(R.drawable.bz,"[闭嘴]");
		emotionMap.put(R.drawable.x1,"[嘘..]");
		emotionMap.put(R.drawable.sq,"[生气]");
		emotionMap.put(R.drawable.h1,"[哼..]");
		emotionMap.put(R.drawable.ot,"[呕吐]");
		emotionMap.put(R.drawable.yl,"[晕了]");
		emotionMap.put(R.drawable.qd,"[期待]");
		emotionMap.put(R.drawable.k1,"[酷..]");
		emotionMap.put(R.drawable.kb,"[抠鼻]");
		emotionMap.put(R.drawable.zk,"[抓狂]");
		emotionMap.put(R.drawable.wn,"[无奈]");
		emotionMap.put(R.drawable.sx,"[伤心]");
		emotionMap.put(R.drawable.kx,"[开心]");
		emotionMap.put(R.drawable.hh,"[哈哈]");
		emotionMap.put(R.drawable.ll,"[流泪]");
		emotionMap.put(R.drawable.gg,"[尴尬]");
		emotionMap.put(R.drawable.s2,"[衰..]");
		
		// Walks the keys in insertion order, so emotionIcons and emotionTexts line up index by
		// index with the put calls above.
		Iterator emotionItem = emotionMap.keySet().iterator();
		
		while (emotionItem.hasNext()) {
			int emotionKey = (Integer) emotionItem.next();
			
			textToResId.put((String) emotionMap.get(emotionKey), emotionKey);
			emotionIcons.add(emotionKey);
			emotionTexts.add((String) emotionMap.get(emotionKey));
		}
		
		this.emotionPattern = buildPattern();
	}

	/**
	 * Running the constructor again would append every icon and text to the static lists a second
	 * time. This check creates the parser only on the first call.
	 */
	public static EmotionParser getInstance() {
		if (instance == null)
			instance = new EmotionParser();
		return instance;
	}
	
	public static ArrayList getEmotionIcons() {
		return emotionIcons;
	}

	public static LinkedHashMap getEmotionMap() {
		return emotionMap;
	}

	private static Pattern buildPattern() {
		String[] emotionArray = (String[]) emotionTexts.toArray(new String[0]);
		StringBuilder patternCharBuffer = new StringBuilder(emotionArray.length * 3);

		patternCharBuffer.append('(');
		
		for (String patternStr : emotionArray) {
			// Pattern.quote escapes the brackets and dots in each tag, so two tags [a] and [b]
			// build (\Q[a]\E|\Q[b]\E).
			patternCharBuffer.append(Pattern.quote(patternStr));
			patternCharBuffer.append('|');
		}

		// Swaps the trailing '|' for the closing parenthesis.
		patternCharBuffer.replace(patternCharBuffer.length() - 1, patternCharBuffer.length(), ")");
		return Pattern.compile(patternCharBuffer.toString());
	}

	public final CharSequence parseEmotions(Context context, CharSequence messageText) {
		// Works on a copy that holds the same characters, so offsets found in messageText apply to
		// the copy unchanged and messageText itself is not altered.
		SpannableStringBuilder spannable = new SpannableStringBuilder(messageText);

		Matcher matcher = emotionPattern.matcher(messageText);
		Drawable drawable;
		while (matcher.find()) {
			int faceResId = (Integer) textToResId.get(matcher.group());
			drawable = context.getResources().getDrawable(faceResId);
			// Each image is a 22 dp square. The bounds are set before the drawable is wrapped,
			// because ImageSpan draws it at those bounds.
			drawable.setBounds(0, 0, CommonUtils.dpToPx(context,
					22.0F), CommonUtils.dpToPx(context, 22.0F));
			spannable.setSpan(new ImageSpan(drawable), matcher.start(),
					matcher.end(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		Pattern pattern = Pattern
				.compile("@[^\\s:：]+[:：\\s]|\\[[^0-9]{1,4}\\]");
		return spannable;
	}
	 public final CharSequence parseEmotionsInto(Context context, CharSequence charSequence, SpannableStringBuilder spannableStringBuilder)
	  {
	    Matcher matcher = this.emotionPattern.matcher(charSequence);
	    while (matcher.find())
	    {
	      int resId = ((Integer)this.textToResId.get(matcher.group())).intValue();
	      Drawable drawable = context.getResources().getDrawable(resId);
	      int width = CommonUtils.dpToPx(context, 22.0F);
	      int height = CommonUtils.dpToPx(context, 22.0F);
	      drawable.setBounds(0, 0, width, height);
	      // Match offsets come from charSequence, so the caller's builder must hold the same text
	      // at the same positions. 33 is the value of Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, the flag
	      // that parseEmotions uses.
	      spannableStringBuilder.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), 33);
	    }
	    return spannableStringBuilder;
	  }

	static {
		// Runs at class load, before any constructor can put entries into the maps.
		emotionMap = new LinkedHashMap();
		textToResId = new HashMap();
	}
}

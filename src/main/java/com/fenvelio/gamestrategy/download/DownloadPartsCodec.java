package com.fenvelio.gamestrategy.download;

import java.util.List;

/**
 * Stores a task's parts in one text column: "start,end,downloaded,state" per part, joined by ";".
 */
public class DownloadPartsCodec {

	public static String encodeParts(List<DownloadPart> parts) {
		StringBuilder sb = new StringBuilder();
		for (DownloadPart part : parts) {
			if (sb.length() > 0)
				sb.append(';');
			sb.append(part.getStart()).append(',').append(part.getEnd()).append(',')
					.append(part.getDownloadedSize()).append(',').append(part.getState());
		}
		return sb.toString();
	}

	/**
	 * Adds the parts read from text to the task; malformed entries are skipped.
	 */
	public static void parseParts(DownloadTask2 task, String text) {
		for (String item : text.split(";")) {
			String[] f = item.split(",");
			if (f.length < 4)
				continue;
			try {
				DownloadPart part = new DownloadPart(task, Long.parseLong(f[0]), Long.parseLong(f[1]), Long.parseLong(f[2]));
				part.setState(Integer.parseInt(f[3]));
				task.getSubTasks().add(part);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}
}

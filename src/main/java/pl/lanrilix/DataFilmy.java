package pl.lanrilix;

/**
 * Clips from films, in DataYoutube's shape: four parallel arrays that share one row index. The
 * real rows are not at hand; these placeholder rows keep the ids that ActivityHome names.
 */
public class DataFilmy {

	/** Each row holds the title at index 0 and the clip's YouTube watch URL at index 1. */
	public final static String filmy [][] =
		{
		{  "Filmowy cytat pierwszy",
			"https://www.youtube.com/watch?v=placeholdF0"
				},
		{  "Filmowy cytat drugi",
			"https://www.youtube.com/watch?v=placeholF74"
				},
		{  "Filmowy cytat trzeci",
			"https://www.youtube.com/watch?v=placeholF75"
				}
		};

	/**
	 * sounds[i] plays row i of filmy, so entries must keep filmy's row order.
	 */
	public final static int sounds[]= {
		R.raw.film1, // Filmowy cytat pierwszy
		R.raw.film2, // Filmowy cytat drugi
		R.raw.film3 // Filmowy cytat trzeci
	};

	/**
	 * icons[i] is drawn beside row i; ItemAdapter indexes it by list position, so it needs at
	 * least as many entries as filmy.
	 */
	public final static int icons[]= {
		R.drawable.film1, // Filmowy cytat pierwszy
		R.drawable.film2, // Filmowy cytat drugi
		R.drawable.film3 // Filmowy cytat trzeci
	};

	/** One label per row of filmy, in the same row order. */
	public final static String id_filmy[] =
	{
		"F0" ,
		"F74" ,
		"F75"
	};

}

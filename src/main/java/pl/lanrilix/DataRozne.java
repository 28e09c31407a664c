package pl.lanrilix;

/**
 * Other clips, in DataYoutube's shape: four parallel arrays that share one row index. The
 * real rows are not at hand; these placeholder rows keep the id that ActivityHome names.
 */
public class DataRozne {

	/** Each row holds the title at index 0 and the clip's YouTube watch URL at index 1. */
	public final static String filmy [][] =
		{
		{  "Różny dźwięk pierwszy",
			"https://www.youtube.com/watch?v=placeholdR0"
				},
		{  "Różny dźwięk drugi",
			"https://www.youtube.com/watch?v=placeholdR1"
				},
		{  "Różny dźwięk trzeci",
			"https://www.youtube.com/watch?v=placeholR32"
				}
		};

	/**
	 * sounds[i] plays row i of filmy, so entries must keep filmy's row order.
	 */
	public final static int sounds[]= {
		R.raw.rozne1, // Różny dźwięk pierwszy
		R.raw.rozne2, // Różny dźwięk drugi
		R.raw.rozne3 // Różny dźwięk trzeci
	};

	/**
	 * icons[i] is drawn beside row i; ItemAdapter indexes it by list position, so it needs at
	 * least as many entries as filmy.
	 */
	public final static int icons[]= {
		R.drawable.rozne1, // Różny dźwięk pierwszy
		R.drawable.rozne2, // Różny dźwięk drugi
		R.drawable.rozne3 // Różny dźwięk trzeci
	};

	/** One label per row of filmy, in the same row order. */
	public final static String id_rozne[] =
	{
		"R0" ,
		"R1" ,
		"R32"
	};

}

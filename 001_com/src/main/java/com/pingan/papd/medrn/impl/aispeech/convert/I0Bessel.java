/*
 * Evaluates the modified Bessel function of the first kind of order zero, I0, which is even, so
 * the sign of the argument is dropped first. The positive axis is split into three ranges, and
 * each range has its own coefficient table made of blocks, one block per unit interval of a
 * transformed variable. The integer part of that variable picks a block, which is then evaluated
 * by Horner's rule with the leading coefficient first. In the large range the result is also
 * multiplied by sqrt(60/x) and e^x.
 */
package com.pingan.papd.medrn.impl.aispeech.convert;

public class I0Bessel {
	public I0Bessel() {
	}

	public static double besselI0(double x) {
		double sum;
		x = Math.abs(x);

		// Below 8.5 the polynomial is in t = x*x/16, which lies in [0, 4.52), so (int) t selects
		// block 0 to 4 of 13 coefficients; for x = 4, t = 1 and the block starts at index 13.
		if (x < 8.5D) {
			x = x * x * 0.0625D;
			int i = 13 * (int) x;
			sum = smallCoefficients[i];
			sum = sum * x + smallCoefficients[(i + 1)];
			sum = sum * x + smallCoefficients[(i + 2)];
			sum = sum * x + smallCoefficients[(i + 3)];
			sum = sum * x + smallCoefficients[(i + 4)];
			sum = sum * x + smallCoefficients[(i + 5)];
			sum = sum * x + smallCoefficients[(i + 6)];
			sum = sum * x + smallCoefficients[(i + 7)];
			sum = sum * x + smallCoefficients[(i + 8)];
			sum = sum * x + smallCoefficients[(i + 9)];
			sum = sum * x + smallCoefficients[(i + 10)];
			sum = sum * x + smallCoefficients[(i + 11)];
			sum = sum * x + smallCoefficients[(i + 12)];
			return sum;
		}

		else if (x < 12.5D) {
			// From 8.5 up to 12.5 the integer part picks one of five blocks of 14 and the fraction
			// is the variable; x = 10.25 gives i = 10, fraction 0.25 and offset 14 * 2 = 28.
			// Because the range starts at 8.5, block 0 is used only on [8.5, 9).
			int i = (int) x;
			x -= i;
			i = 14 * (i - 8);
			sum = mediumCoefficients[i];
			sum = sum * x + mediumCoefficients[(i + 1)];
			sum = sum * x + mediumCoefficients[(i + 2)];
			sum = sum * x + mediumCoefficients[(i + 3)];
			sum = sum * x + mediumCoefficients[(i + 4)];
			sum = sum * x + mediumCoefficients[(i + 5)];
			sum = sum * x + mediumCoefficients[(i + 6)];
			sum = sum * x + mediumCoefficients[(i + 7)];
			sum = sum * x + mediumCoefficients[(i + 8)];
			sum = sum * x + mediumCoefficients[(i + 9)];
			sum = sum * x + mediumCoefficients[(i + 10)];
			sum = sum * x + mediumCoefficients[(i + 11)];
			sum = sum * x + mediumCoefficients[(i + 12)];
			sum = sum * x + mediumCoefficients[(i + 13)];
			return sum;
		}

		else {
			// From 12.5 upward the variable is y = 60/x, at most 4.8, so (int) y picks block 0 (x
			// above 60) to block 4 (x from 12.5 to 15) of 9 coefficients; abs keeps the original x
			// for the exponential factor.
			double abs = x;
			x = 60D / x;
			int i = 9 * (int) x;
			sum = largeCoefficients[i];
			sum = sum * x + largeCoefficients[(i + 1)];
			sum = sum * x + largeCoefficients[(i + 2)];
			sum = sum * x + largeCoefficients[(i + 3)];
			sum = sum * x + largeCoefficients[(i + 4)];
			sum = sum * x + largeCoefficients[(i + 5)];
			sum = sum * x + largeCoefficients[(i + 6)];
			sum = sum * x + largeCoefficients[(i + 7)];
			sum = sum * x + largeCoefficients[(i + 8)];
			// Math.exp overflows to infinity once x passes roughly 709.78, and the result then
			// does too.
			return sum * Math.sqrt(x) * Math.exp(abs);
		}
	}
	/**
	 * Five blocks of 13, block k serving t in [k, k+1); block 0 ends with 4, 4, 1, the series
	 * terms 4^n/(n!)^2 of I0 in t = x*x/16 for n = 2, 1, 0.
	 */
	private static final double smallCoefficients[] = { 8.524682068201687e-11D,
			2.5966600546497407e-09D, 7.968999456864018e-08D,
			1.990671040966775e-06D, 4.0312469446528e-05D,
			0.0006449987160622426D, 0.007901234576193059D, 0.07111111110920705D,
			0.4444444444447249D, 1.7777777777777533D, 4.000000000000001D, 4D, 1D,
			1.1520919130377196e-10D, 2.2287613013610985e-09D, 8.190395193069459e-08D,
			1.9821560631611546e-06D, 4.033546194091013e-05D,
			0.0006449533097443221D, 0.007901301261146751D, 0.07111103816087556D,
			0.444444503190627D, 1.777777743914645D, 4.000000013233794D,
			3.9999999968569013D, 1.0000000003426703D, 1.547687078051524e-10D,
			1.2685004214732975e-09D, 9.277686185111423e-08D,
			1.9063070109379044e-06D, 4.069800438991794e-05D,
			0.0006437044724429807D, 0.007904474945844498D, 0.07110505241174936D,
			0.44445280640924756D, 1.777769493443211D, 4.000005580882401D,
			3.9999977081165743D, 1.000000433394932D, 2.0675200625006794e-10D,
			-6.168955470512568e-10D, 1.243676591540157e-07D,
			1.5830429403520612e-06D, 4.2947227560776585e-05D, 0.0006324986166507344D,
			0.007945447284095393D, 0.07099432778566186D, 0.44467219586283D,
			1.7774588182255375D, 4.000303898625272D, 3.9998233869142057D,
			1.0000472932961288D, 2.747568479498271e-10D, -3.899147207652133e-09D,
			1.973017048397605e-07D, 5.965153156196767e-07D, 5.199297147474899e-05D,
			0.0005732733867543377D, 0.008229314383653041D, 0.06999093485872804D,
			0.44726764292723986D, 1.7726685170014087D, 4.00629078637127D,
			3.9952750700487845D, 1.001635434665418D };
	/**
	 * Five blocks of 14 for the unit intervals starting at 8 through 12, in powers of the
	 * fractional part, so each block's last term is I0 at that integer, for example 427.56 for x =
	 * 8.
	 */
	private static final double mediumCoefficients[] = { 6.785236714494553e-08D,
			4.6266061382821827e-07D, 6.970313581235407e-06D,
			7.663766346295323e-05D, 0.0007911351522261269D, 0.007340120473110381D,
			0.060677114958668836D, 0.43994941411651567D, 2.742001709766175D,
			14.28966192174086D, 59.82060964032071D, 188.7899868119915D,
			399.8731367825601D, 427.5641157218048D, 1.8042097874891098e-07D,
			1.2277164312044637e-06D, 1.8484393221474274e-05D, 0.0002029399590009131D,
			0.0020918539850246208D, 0.01937531565403395D, 0.15985869016767185D,
			1.1565260527420642D, 7.189634122420607D, 37.35477381194748D,
			155.8099316426627D, 489.5211371158541D, 1030.9147225169565D,
			1093.5883545113747D, 4.801730561318749e-07D, 3.26131784391238e-06D,
			4.907313750816616e-05D, 0.0005380650667648759D, 0.005538791829105187D,
			0.05122371748878655D, 0.42190298621367917D, 3.0463625987357354D,
			18.895299447327734D, 97.91518902945546D, 407.13940115493494D,
			1274.3088990480583D, 2670.9883037012546D, 2815.7166284662544D,
			1.2789926338424624e-06D, 8.671826306760492e-06D, 0.0001304150882129993D,
			0.0014282247373727478D, 0.014684070635768789D, 0.13561403190404187D,
			1.1152592585977394D, 8.038708855946538D, 49.76131889589548D,
			257.2684232313529D, 1066.8543146269567D, 3328.3874581009636D,
			6948.858659812164D, 7288.489339821248D, 3.409350368197033e-06D,
			2.3079025203103375e-05D, 0.00034691373283901833D, 0.0037949949772229084D,
			0.038974209677945605D, 0.35949483804148785D, 2.952287889353953D,
			21.246564609514287D, 131.28727387146174D, 677.3810709329667D,
			2802.3724744545048D, 8718.573142079826D, 18141.348781638833D,
			18948.925349296307D };
	/**
	 * Five blocks of 9 in powers of 60/x; the last term, about 0.0515, is 1/sqrt(120*pi), which
	 * turns sqrt(60/x)*e^x into the leading asymptotic form e^x/sqrt(2*pi*x) for large x.
	 */
	private static final double largeCoefficients[] = { 2.5568678676452704e-15D,
			3.039395379230592e-14D, 6.334375199109483e-13D, 1.504129801183301e-11D,
			4.4569436918556543e-10D, 1.746393051427168e-08D, 1.0059224011079853e-06D,
			0.00010729838945088577D, 0.05150322693642528D, 5.252796399171156e-15D,
			7.202118481421006e-15D, 7.25614212299048e-13D, 1.4823121466731044e-11D,
			4.4602670450376247e-10D, 1.746360006178868e-08D, 1.0059226091322347e-06D,
			0.00010729838937545111D, 0.0515032269364373D, 1.336591735935807e-14D,
			-1.2932643065888545e-13D, 1.7450199447905602e-12D, 1.041905120905698e-11D,
			4.580478819805983e-10D, 1.744240545007355e-08D, 1.0059461453281293e-06D,
			0.00010729837434500161D, 0.051503226940658446D, 5.3771611477352306e-14D,
			-1.139619300641373e-12D, 1.2858641335221653e-11D, -5.980208600457006e-11D,
			7.366689430592951e-10D, 1.6731837150730355e-08D, 1.0070831435812128e-06D,
			0.00010729733111203705D, 0.051503227360726295D, 3.781949208485893e-14D,
			-4.860049688858804e-13D, 1.6898350504817224e-12D, 4.588462432752426e-11D,
			1.2521615963377513e-10D, 1.895965843775473e-08D, 1.0020716710561354e-06D,
			0.00010730371198569276D, 0.05150322383300231D };
}
